package kd.bos.form;

import kd.bos.form.plugin.ImportPermissionPlugin;

/** Stand-in for the platform's confirm listener: who gets the answer. */
public class ConfirmCallBackListener {

    final String callBackId;

    final ImportPermissionPlugin plugin;

    public ConfirmCallBackListener(String callBackId, ImportPermissionPlugin plugin) {
        this.callBackId = callBackId;
        this.plugin = plugin;
    }
}
