package kd.bos.schedule.form;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.form.FormView;
import kd.bos.form.IFormView;
import kd.bos.schedule.api.TaskInfo;

/** Stand-in for the client's background task list: its tasks, and the click on one. */
public class TaskClientProxy {

    private record ClientTask(IFormView view, JobFormInfo jobFormInfo, TaskInfo taskInfo) {
    }

    private static final Map<String, ClientTask> TASKS = new ConcurrentHashMap<>();

    public static boolean isExistTask(String taskId) {
        return TASKS.containsKey(taskId);
    }

    public static void addTask(IFormView view, JobFormInfo jobFormInfo, TaskInfo taskInfo) {
        TASKS.put(taskInfo.getId(), new ClientTask(view, jobFormInfo, taskInfo));
    }

    public static void delTask(JobFormInfo jobFormInfo, String taskId, Object reason) {
        TASKS.remove(taskId);
    }

    static void updateTask(TaskInfo taskInfo) {
        TASKS.computeIfPresent(taskInfo.getId(), (id, task) -> new ClientTask(task.view(), task.jobFormInfo(), taskInfo));
    }

    public static TaskInfo getTask(String taskId) {
        return TASKS.get(taskId).taskInfo();
    }

    /** The user clicks a task: the click class of its job form info handles it. */
    public static void click(String taskId) {
        ClientTask task = TASKS.get(taskId);
        FormView.<ITaskClick>newInstance(task.jobFormInfo().getClickClassName())
            .click(task.view(), task.jobFormInfo(), task.taskInfo());
    }
}
