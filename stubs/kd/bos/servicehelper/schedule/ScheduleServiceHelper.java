package kd.bos.servicehelper.schedule;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import kd.bos.form.FormView;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.TaskInfo;
import kd.bos.threads.ThreadPools;

/** Stand-in for the platform's scheduler: runs a job's task class (a params consumer) on a thread. */
public class ScheduleServiceHelper {

    private static final Map<String, Boolean> TASK_ENDS = new ConcurrentHashMap<>();

    public static String dispatch(JobInfo jobInfo) {
        String taskId = UUID.randomUUID().toString();
        TASK_ENDS.put(taskId, false);
        ThreadPools.executeOnce("task-" + taskId, () -> {
            try {
                FormView.<Consumer<Map<String, Object>>>newInstance(jobInfo.getTaskClassname()).accept(jobInfo.getParams());
            } finally {
                TASK_ENDS.put(taskId, true);
            }
        });
        return taskId;
    }

    public static TaskInfo queryTask(String taskId) {
        return new TaskInfo(taskId, TASK_ENDS.get(taskId));
    }
}
