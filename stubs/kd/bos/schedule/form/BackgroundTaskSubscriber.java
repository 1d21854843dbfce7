package kd.bos.schedule.form;

import kd.bos.context.RequestContext;
import kd.bos.schedule.api.TaskInfo;
import kd.bos.servicehelper.schedule.ScheduleServiceHelper;

/** Stand-in for the platform's background task monitor: marks a task ended in the client's list. */
public class BackgroundTaskSubscriber implements Runnable {

    private final String taskId;

    public BackgroundTaskSubscriber(RequestContext context, JobFormInfo jobFormInfo, String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void run() {
        TaskInfo taskInfo;
        while (!(taskInfo = ScheduleServiceHelper.queryTask(taskId)).isTaskEnd()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
        TaskClientProxy.updateTask(taskInfo);
    }
}
