package kd.bos.schedule.api;

import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.lang.Lang;

/** Stand-in for the platform's scheduler job: what task to run, for whom, with which params. */
public class JobInfo {

    private String name;

    private LocaleString lName;

    private JobType jobType;

    private long runByUserId;

    private Lang runByLang;

    private long runByOrgId;

    private String appId;

    private String taskClassname;

    private Map<String, Object> params;

    public void setName(String name) {
        this.name = name;
    }

    public void setlName(LocaleString lName) {
        this.lName = lName;
    }

    public void setJobType(JobType jobType) {
        this.jobType = jobType;
    }

    public void setRunByUserId(long runByUserId) {
        this.runByUserId = runByUserId;
    }

    public void setRunByLang(Lang runByLang) {
        this.runByLang = runByLang;
    }

    public void setRunByOrgId(long runByOrgId) {
        this.runByOrgId = runByOrgId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTaskClassname() {
        return taskClassname;
    }

    public void setTaskClassname(String taskClassname) {
        this.taskClassname = taskClassname;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
