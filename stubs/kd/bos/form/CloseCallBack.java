package kd.bos.form;

/** Stand-in for the platform's close callback of a form: the ICloseCallBack class to call. */
public class CloseCallBack {

    private String className;

    private CloseCallBack() {
    }

    public CloseCallBack(String className, String actionId) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
