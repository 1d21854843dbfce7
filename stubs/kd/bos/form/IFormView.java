/*
 * Page operations that FormView implements.
 */
package kd.bos.form;

import kd.bos.entity.datamodel.DataModel;

/** Stand-in for the platform's form view: one open page. */
public interface IFormView {

    String getPageId();

    IFormView getParentView();

    IFormView getViewNoPlugin(String pageId);

    IPageCache getPageCache();

    FormShowParameter getFormShowParameter();

    DataModel getModel();

    <T> T getControl(String key);

    void setEnable(Boolean value, String... keys);

    void showErrorNotification(String message);

    void showConfirm(String message, String detail, MessageBoxOptions options, Object confirmType,
        ConfirmCallBackListener listener);

    void showForm(FormShowParameter parameter);

    void sendFormAction(IFormView view);

    void close();
}
