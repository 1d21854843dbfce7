/*
 * Each view registers under a random page id in a static map that getViewNoPlugin reads, and each
 * getPageCache call wraps that id's shared map. showForm records the child; then, only if
 * forms/<formId>.properties exists, it builds the plug-in and controls by reflection and calls
 * setView, registerListener and afterCreateNewData. close lets the plug-in cancel, then fires any
 * close callback with the parent view.
 */
package kd.bos.form;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.control.Control;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.plugin.ImportPermissionPlugin;

/**
 * Stand-in for the platform's form view: one open page. A form's plug-in and controls come from
 * forms/&lt;formId&gt;.properties on the class path; a form without one is only recorded.
 */
public class FormView implements IFormView {

    private static final Map<String, FormView> VIEWS = new ConcurrentHashMap<>();

    private final String pageId = UUID.randomUUID().toString();

    private final FormShowParameter showParameter;

    private final FormView parentView;

    private final DataModel model = new DataModel();

    private final Map<String, Control> controls = new HashMap<>();

    private final List<String> notifications = new ArrayList<>();

    private final List<FormView> shownForms = new ArrayList<>();

    private ImportPermissionPlugin plugin;

    private String confirmMessage;

    private ConfirmCallBackListener confirmListener;

    private boolean closed;

    public FormView(FormShowParameter showParameter, FormView parentView) {
        this.showParameter = showParameter;
        this.parentView = parentView;
        VIEWS.put(pageId, this);
    }

    @SuppressWarnings("unchecked")
    public static <T> T newInstance(String className, Object... args) {
        try {
            Class<?>[] types = Arrays.stream(args).map(Object::getClass).toArray(Class[]::new);
            return (T)Class.forName(className).getConstructor(types).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public IFormView getParentView() {
        return parentView;
    }

    @Override
    public IFormView getViewNoPlugin(String pageId) {
        return VIEWS.get(pageId);
    }

    @Override
    public IPageCache getPageCache() {
        return new PageCache(pageId);
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return showParameter;
    }

    @Override
    public DataModel getModel() {
        return model;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) {
        return (T)controls.get(key);
    }

    @Override
    public void setEnable(Boolean value, String... keys) {
        for (String key : keys) {
            controls.get(key).setEnable(value);
        }
    }

    @Override
    public void showErrorNotification(String message) {
        notifications.add(message);
    }

    @Override
    public void showConfirm(String message, String detail, MessageBoxOptions options, Object confirmType,
        ConfirmCallBackListener listener) {
        confirmMessage = message;
        confirmListener = listener;
    }

    /** The user answers the open confirm prompt. */
    public void answer(MessageBoxResult result) {
        ConfirmCallBackListener listener = confirmListener;
        confirmMessage = null;
        confirmListener = null;
        listener.plugin.confirmCallBack(new MessageBoxClosedEvent(listener.callBackId, result));
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        parameter.setParentPageId(pageId);
        parameter.setRootPageId(showParameter.getRootPageId() == null ? pageId : showParameter.getRootPageId());
        FormView view = new FormView(parameter, this);
        shownForms.add(view);
        Properties metadata = new Properties();
        try (InputStream in = FormView.class.getResourceAsStream("/forms/" + parameter.getFormId() + ".properties")) {
            if (in == null) {
                return;
            }
            metadata.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The plugin entry is taken out first, so every property left is a control whose class
        // gets its key as the single constructor argument.
        view.plugin = newInstance((String)metadata.remove("plugin"));
        for (String key : metadata.stringPropertyNames()) {
            view.controls.put(key, newInstance(metadata.getProperty(key), key));
        }
        view.plugin.setView(view);
        view.plugin.registerListener(new EventObject(view));
        view.plugin.afterCreateNewData(new EventObject(view));
    }

    @Override
    public void sendFormAction(IFormView view) {
    }

    @Override
    public void close() {
        if (plugin != null) {
            BeforeClosedEvent event = new BeforeClosedEvent();
            plugin.beforeClosed(event);
            if (event.isCancel()) {
                return;
            }
        }
        closed = true;
        CloseCallBack closeCallBack = showParameter.getCloseCallBack();
        if (closeCallBack != null) {
            FormView.<ICloseCallBack>newInstance(closeCallBack.getClassName())
                .closedCallBack(new ClosedCallBackEvent(parentView));
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public String getConfirmMessage() {
        return confirmMessage;
    }

    public List<String> getNotifications() {
        return notifications;
    }

    public List<FormView> getShownForms() {
        return shownForms;
    }
}
