/*
 * Acts as the client of the multi-entity progress dialog. It shows the dialog on a bare parent
 * view, polls its progress bar, and prints every change of the dialog's rows, bar, back button,
 * notifications and prompt. follow loops until the dialog closes and returns the task id the
 * dialog left in its page cache. In background mode, main then waits for that task to end, clicks
 * it to reopen the dialog and follows again.
 */
package kd.bos.mulimport.example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.Button;
import kd.bos.form.control.ProgressBar;
import kd.bos.mulimport.stepplugin.MulImportTaskClick;
import kd.bos.schedule.form.TaskClientProxy;

/**
 * The start, doing the host's part: opens the progress dialog on a parent form for the data file
 * given, polls its bar as the client would and prints each change. Optional second argument:
 * "background" (go to the background, reopen from the task list) or "cancel" (close, answer Cancel).
 */
public class MulImportStart {

    public static void main(String[] args) throws Exception {
        RequestContext.get().setCurrUserId(1L);
        RequestContext.get().setOrgId(1L);
        FormView parent = new FormView(new FormShowParameter(), null);
        // The import reads the data path from this start page's cache, not from the show
        // parameters.
        parent.getPageCache().put("mul_import_file_path", args[0]);
        Path file = Paths.get(args[0]);
        // Takes the second comma field of each line, deduplicated in file order: "bd_material,物料"
        // twice plus "bd_customer,客户" give [物料, 客户]. An unreadable path gives an empty list, and a
        // line with no comma throws.
        List<String> names = Files.isReadable(file) ? Files.readAllLines(file).stream()
            .map(line -> line.split(",")[1]).distinct().collect(Collectors.toList()) : List.of();
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(MulImportTaskClick.FORM_ID);
        showParameter.setCustomParam("importNames", SerializationUtils.toJsonString(names));
        showParameter.setCustomParam("importStartPageId", parent.getPageId());
        showParameter.setCustomParam("schemeNumber", "example");
        showParameter.setCustomParam("MulImportDataMappingRulesStr", "{}");
        parent.showForm(showParameter);
        String mode = args.length > 1 ? args[1] : "";
        // Returns once the first dialog closes; in background mode that happens right after the
        // Yes answer, while the task is still running.
        String taskId = follow(parent, mode);
        if (mode.equals("background")) {
            while (!TaskClientProxy.getTask(taskId).isTaskEnd()) {
                Thread.sleep(300);
            }
            System.out.println("click the ended task");
            TaskClientProxy.click(taskId);
            follow(parent, "");
        }
        for (FormView form : parent.getShownForms()) {
            FormShowParameter shown = form.getFormShowParameter();
            if (!shown.getFormId().equals(MulImportTaskClick.FORM_ID)) {
                System.out.println("form shown: " + shown.getFormId() + " " + shown.getCustomParams());
                form.close();
            }
        }
    }

    /** Polls the newest dialog until it closes, printing each change; gives its task id. */
    private static String follow(FormView parent, String mode) throws InterruptedException {
        // Takes the newest shown form, so after a task click this picks the reopened dialog rather
        // than the first one.
        FormView dialog = parent.getShownForms().get(parent.getShownForms().size() - 1);
        ProgressBar bar = dialog.getControl("progressbarap");
        Button backButton = dialog.getControl("gobackgroundbtn");
        CardEntry entry = dialog.getControl("import_detail");
        String shown = "";
        while (true) {
            StringBuilder state = new StringBuilder();
            for (int i = 0; i < dialog.getModel().getRows().size(); i++) {
                state.append(dialog.getModel().getRows().get(i)).append(entry.getCustomProperties(i)).append('\n');
            }
            state.append(bar.getPercent()).append("% ").append(bar.getText()).append(", back button ")
                .append(backButton.isEnabled()).append(", notifications ").append(dialog.getNotifications())
                .append(", prompt ").append(dialog.getConfirmMessage()).append(", closed ").append(dialog.isClosed());
            if (!state.toString().equals(shown)) {
                System.out.println(shown = state.toString());
            }
            // The order matters: a closed dialog returns, an open prompt is answered, a stopped
            // bar or a cancel run past 0% closes the dialog, a background run past 0% clicks the
            // back button, and otherwise the bar is polled.
            if (dialog.isClosed()) {
                return dialog.getPageCache().get("mul_import_taskid");
            } else if (dialog.getConfirmMessage() != null) {
                System.out.println("answer " + (mode.equals("cancel") ? "Cancel" : "Yes"));
                dialog.answer(mode.equals("cancel") ? MessageBoxResult.Cancel : MessageBoxResult.Yes);
                // Clearing the mode makes each mode act once. After a Cancel answer the loop goes
                // on polling to the end; after the Yes that the back button asks for, the dialog
                // closes and the loop returns.
                mode = "";
            } else if (!bar.isStarted() || (mode.equals("cancel") && bar.getPercent() > 0)) {
                System.out.println("close the dialog");
                dialog.close();
            } else if (mode.equals("background") && bar.getPercent() > 0) {
                System.out.println("click the back button");
                backButton.click();
            } else {
                Thread.sleep(300);
                // Each poll stands for one client timer tick; the first one dispatches the job.
                bar.poll();
            }
        }
    }
}
