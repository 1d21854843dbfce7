package kd.bos.mulimport.stepplugin;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.schedule.api.TaskInfo;
import kd.bos.schedule.form.ITaskClick;
import kd.bos.schedule.form.JobFormInfo;

/**
 * Click on a multi-entity import in the background task list: reopens the progress dialog on the
 * start page, bound to the task (no second dispatch) and with the job's close callback.
 */
public class MulImportTaskClick implements ITaskClick {

    /** Form id of the progress dialog that MulImportingPlugin serves. */
    public static final String FORM_ID = "bos_multi_importing";

    @Override
    public void click(IFormView view, JobFormInfo jobFormInfo, TaskInfo taskInfo) {
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(FORM_ID);
        showParameter.getCustomParams().putAll(jobFormInfo.getParams());
        showParameter.setCustomParam(MulImportingPlugin.CACHEKEY_MUL_TASKID, taskInfo.getId());
        showParameter.setCustomParam(MulImportingPlugin.CACHEKEY_MUL_JOBFORMINFO,
            SerializationUtils.toJsonString(jobFormInfo));
        showParameter.setCloseCallBack(jobFormInfo.getCloseCallBack());
        view.getViewNoPlugin(jobFormInfo.getParentPageId()).showForm(showParameter);
    }
}
