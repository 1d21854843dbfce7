/*
 * Drives the progress dialog through FormView. Each test shows the dialog from a fresh parent page
 * over a temp CSV and advances it by calling the progress bar's poll directly, in place of a
 * client timer. The parent's page cache is where running state is seeded and where results are
 * checked.
 */
package kd.bos.mulimport.stepplugin;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.IPageCache;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.Button;
import kd.bos.form.control.ProgressBar;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.mulimport.resolve.model.MulEntityImportingInfo;
import kd.bos.schedule.form.TaskClientProxy;

class MulImportingPluginTest {

    @TempDir
    Path dir;

    /**
     * A new parent is created per test, and page caches are keyed by its random page id, so no
     * state carries over between tests.
     */
    private final FormView parent = new FormView(new FormShowParameter(), null);

    private FormView open(String taskId) throws Exception {
        Path file = dir.resolve("data.csv");
        // Three lines naming two entities; the duplicate line is why the end form counts
        // bd_material as 2.
        Files.write(file, List.of("bd_material,物料", "bd_customer,客户", "bd_material,物料"));
        parent.getPageCache().put("mul_import_file_path", file.toString());
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(MulImportTaskClick.FORM_ID);
        // Duplicate names here still give only two dialog rows, as the first test checks.
        showParameter.setCustomParam("importNames", "[\"物料\",\"客户\",\"物料\"]");
        showParameter.setCustomParam("importStartPageId", parent.getPageId());
        // Set only when reopening for an existing task, as MulImportTaskClick does.
        if (taskId != null) {
            showParameter.setCustomParam(MulImportingPlugin.CACHEKEY_MUL_TASKID, taskId);
        }
        parent.showForm(showParameter);
        return last(parent);
    }

    private static FormView last(FormView view) {
        return view.getShownForms().get(view.getShownForms().size() - 1);
    }

    private static ProgressBar bar(FormView dialog) {
        return dialog.getControl("progressbarap");
    }

    private static void pollUntil(FormView dialog, BooleanSupplier done) throws InterruptedException {
        // Makes at most 200 polls 20 ms apart, about 4 seconds, before the condition is asserted.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            bar(dialog).poll();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Object row(FormView dialog, int row, String field) {
        return dialog.getModel().getRows().get(row).get(field);
    }

    @Test
    void opensOnePendingRowPerDistinctNameWithTheBackButtonOff() throws Exception {
        FormView dialog = open(null);
        assertEquals(2, dialog.getModel().getRows().size());
        assertEquals("物料", row(dialog, 0, "entityname"));
        assertEquals("客户", row(dialog, 1, "entityname"));
        assertEquals("待导入", row(dialog, 1, "progressimportstatus"));
        assertFalse(dialog.<Button>getControl("gobackgroundbtn").isEnabled());
        assertTrue(bar(dialog).isStarted());
    }

    @Test
    void theFirstTickDispatchesTheJobOnceAndItRunsToTheEndForm() throws Exception {
        FormView dialog = open(null);
        // The first tick dispatches the job and stores the task id and the job info JSON in the
        // dialog's cache.
        bar(dialog).poll();
        String taskId = dialog.getPageCache().get("mul_import_taskid");
        String jobFormInfo = dialog.getPageCache().get("import_mul_jobforminfo");
        for (String part : new String[] {"导入 - bos_multi_import_result-", "resolve.service.MulImportService",
            "MulImportTaskClick", "MulImportCallBack", "\"mul_import_file_path\":\"" + dir}) {
            assertTrue(jobFormInfo.contains(part), part);
        }
        assertTrue(dialog.<Button>getControl("gobackgroundbtn").isEnabled());
        pollUntil(dialog, dialog::isClosed);
        // Closing leaves the task id in place; it is what MulImportStart's follow returns.
        assertEquals(taskId, dialog.getPageCache().get("mul_import_taskid"));
        assertEquals(100, bar(dialog).getPercent());
        FormShowParameter endForm = last(parent).getFormShowParameter();
        assertEquals("bos_multi_import_end", endForm.getFormId());
        assertEquals("{\"bd_material\":2,\"bd_customer\":1}", endForm.getCustomParam("importStatusModels"));
        assertTrue(((String)endForm.getCustomParam("importResultPk")).startsWith("bos_multi_import_result-"));
        // The start key is removed from the parent once the import has ended.
        assertNull(parent.getPageCache().get("CHECK_MUL_IMPORT_START_KEY"));
    }

    @Test
    void rendersFinishedRowsGreenOthersBlueCapsAt99AndFinishesOnTheSecondTick() throws Exception {
        // Seeds the parent as if an import were running: started, two entities with 2 rows
        // converted each, and 3 rows in all.
        IPageCache cache = parent.getPageCache();
        cache.put("CHECK_MUL_IMPORT_START_KEY", "true");
        List<MulEntityImportingInfo> infos =
            List.of(new MulEntityImportingInfo(0, "e0", "物料"), new MulEntityImportingInfo(1, "e1", "客户"));
        infos.forEach(info -> info.setCovertDataSize(2));
        infos.get(1).setTotal(2);
        cache.put("Cache_Multi_Import_Progress",
            SerializationUtils.serializeToBase64(Map.of("entityProgressInfos", infos, "wholeDataNum", 3)));
        // Opened with a task id over this seeded state, the dialog shows progress at once, with
        // the back button on.
        FormView dialog = open("task");
        assertTrue(dialog.<Button>getControl("gobackgroundbtn").isEnabled());
        assertEquals("正在导入物料", row(dialog, 0, "entityname"));
        // Marks e0 as finished; row 1 keeps a total of 2 and 2 converted, which shows as 2/2.
        cache.put("CACHE_MULTI_IMPORT_ENTITY_STATUS", "{\"e0\":\"entity_finish\"}");
        bar(dialog).poll();
        CardEntry entry = dialog.getControl("import_detail");
        assertEquals("已完成", row(dialog, 0, "progressimportstatus"));
        assertEquals(Map.of("fc", MulImportingPlugin.COLOR_GREEN), entry.getCustomProperties(0).get("entityname"));
        assertEquals("2/2张", row(dialog, 1, "progressimportstatus"));
        // 4 of 3 done: capped at 99 until the end
        assertEquals(Map.of("fc", MulImportingPlugin.COLOR_BLUE), entry.getCustomProperties(1).get("entityname"));
        assertEquals(99, bar(dialog).getPercent());
        // The finish status takes two ticks to close the dialog, and only then does the bar reach
        // 100.
        cache.put("Cache_Multi_Import_Status", "finish");
        bar(dialog).poll();
        assertFalse(dialog.isClosed());
        bar(dialog).poll();
        assertTrue(dialog.isClosed());
        assertEquals(100, bar(dialog).getPercent());
    }

    @Test
    void anErrorStatusFailsAndTheDialogClosesWithoutAPrompt() throws Exception {
        FormView dialog = open(null);
        // The path is swapped after the dialog opens but before the first tick, so the job that
        // tick dispatches reads a missing file.
        parent.getPageCache().put("mul_import_file_path", dir.resolve("missing.csv").toString());
        pollUntil(dialog, () -> !dialog.getNotifications().isEmpty());
        assertEquals(List.of("后台事务异常，请查后台日志处理。"), dialog.getNotifications());
        assertFalse(bar(dialog).isStarted());
        assertNull(parent.getPageCache().get("Cache_Multi_Import_Status"));
        // The bar has stopped, so close goes through without a confirm prompt.
        dialog.close();
        assertTrue(dialog.isClosed());
    }

    /** Closing while running asks: Cancel goes on polling, Yes hands the task over. */
    private FormView toBackground() throws Exception {
        FormView dialog = open(null);
        // Dispatches first, so the close below meets a running import and asks.
        bar(dialog).poll();
        // The prompt pauses the bar; the Cancel answer restarts it.
        dialog.close();
        assertFalse(bar(dialog).isStarted());
        dialog.answer(MessageBoxResult.Cancel);
        assertTrue(bar(dialog).isStarted());
        dialog.<Button>getControl("gobackgroundbtn").click();
        assertEquals("您确认要把导入转为后台执行？", dialog.getConfirmMessage());
        dialog.answer(MessageBoxResult.Yes);
        assertTrue(dialog.isClosed());
        return dialog;
    }

    @Test
    void goesToTheBackgroundThenTheTaskReopensTheDialogToTheEndForm() throws Exception {
        FormView dialog = toBackground();
        String taskId = dialog.getPageCache().get("mul_import_taskid");
        // Waits for the scheduler to report the handed-over task as ended.
        pollUntil(dialog, () -> TaskClientProxy.getTask(taskId).isTaskEnd());
        // The click reopens the dialog on the parent with the same task id, as MulImportTaskClick
        // builds it.
        TaskClientProxy.click(taskId);
        FormView reopened = last(parent);
        assertEquals(taskId, reopened.getFormShowParameter().getCustomParam("mul_import_taskid"));
        pollUntil(reopened, reopened::isClosed);
        FormView endForm = last(parent);
        assertEquals("bos_multi_import_end", endForm.getFormShowParameter().getFormId());
        // The test expects closing the end form to clear this status from the parent's cache.
        parent.getPageCache().put("Cache_Multi_Import_Status", "finish");
        endForm.close();
        assertNull(parent.getPageCache().get("Cache_Multi_Import_Status"));
    }

    @Test
    void theCloseCallBackWithoutAViewDoesNothing() {
        // A close event with no view must not throw.
        assertDoesNotThrow(() -> new MulImportCallBack().closedCallBack(new ClosedCallBackEvent(null)));
    }
}
