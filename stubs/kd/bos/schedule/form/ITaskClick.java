package kd.bos.schedule.form;

import kd.bos.form.IFormView;
import kd.bos.schedule.api.TaskInfo;

/** Stand-in for the platform's task click: runs when the user clicks a background task. */
public interface ITaskClick {

    void click(IFormView view, JobFormInfo jobFormInfo, TaskInfo taskInfo);
}
