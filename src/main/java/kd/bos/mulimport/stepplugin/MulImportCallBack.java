/*
 * Reacts to a form closing by handing the closed form's view to
 * MulImportStepPluginUtil.removeCache.
 */
package kd.bos.mulimport.stepplugin;

import kd.bos.form.ICloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.mulimport.stepplugin.util.MulImportStepPluginUtil;

public class MulImportCallBack implements ICloseCallBack {

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        final IFormView view = closedCallBackEvent.getView();
        // An event without a view gives removeCache nothing to act on, so the callback returns
        // quietly.
        if (view == null) {
            return;
        }
        MulImportStepPluginUtil.removeCache(view);
    }
}
