/*
 * Runs a modal progress form for a multi-entity import. On the first progress tick it dispatches a
 * realtime scheduled job. Each later tick reads the run status and per-entity counts from the
 * parent page's cache, paints one card-entry row per entity plus the overall bar, and on finish
 * opens the end form. The start, finished and fail flags live in the parent view's page cache. The
 * task id and job info live in this form's page cache, or arrive as custom params. Closing mid-run
 * asks whether to move the import to the background, which registers the task with the client
 * proxy and starts a monitor thread.
 */
package kd.bos.mulimport.stepplugin;

import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.coderule.api.ICodeRuleService;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.exception.KDBizException;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.ShowType;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.control.Button;
import kd.bos.form.control.ProgressBar;
import kd.bos.form.control.events.ProgressEvent;
import kd.bos.form.control.events.ProgresssListener;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.plugin.ImportPermissionPlugin;
import kd.bos.lang.Lang;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.mulimport.resolve.model.MulEntityImportingInfo;
import kd.bos.mulimport.stepplugin.util.MulImportStepPluginUtil;
import kd.bos.schedule.api.JobInfo;
import kd.bos.schedule.api.JobType;
import kd.bos.schedule.api.TaskInfo;
import kd.bos.schedule.form.BackgroundTaskSubscriber;
import kd.bos.schedule.form.JobFormInfo;
import kd.bos.schedule.form.TaskClientProxy;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.schedule.ScheduleServiceHelper;
import kd.bos.threads.ThreadPools;

public class MulImportingPlugin extends ImportPermissionPlugin implements ProgresssListener {

    private final Log log = LogFactory.getLog(MulImportingPlugin.class);

    private final String PROGRESSBARAP = "progressbarap";

    private final String IMPORT_DETAIL = "import_detail";

    private final String ENTITY_NAME = "entityname";

    private final String GOBACKGROUNDBTN = "gobackgroundbtn";

    private final String PROGRESS_IMPORT_STATUS = "progressimportstatus";

    private final String BOS_IMPORT = "bos-import";

    /**
     * Parent page cache key whose Base64-serialized map must hold "entityProgressInfos" (a list)
     * and "wholeDataNum" (an Integer); updateProgress casts both without checks.
     */
    private final String CACHE_KEY_PROGRESS = "Cache_Multi_Import_Progress";

    private final String BOS_MULTI_IMPORT_END = "bos_multi_import_end";

    private final String CACHE_KEY_IMPORT_RESULT_PK = "import_result_pk";

    private final String CACHE_KEY_IMPORTSTATUS = "cache_key_importStatus";

    private final String CACHE_KEY_HASIGNORESHEETNAME = "cache_key_hasIgnoreSheetName";

    private final String CACHE_KEY_ERRORFILE_URL = "cache_key_errorfile_url";

    /**
     * Parent page cache key compared with "error" and "finish" on each tick; any other value keeps
     * the import running.
     */
    private final String CACHE_KEY_STATUS = "Cache_Multi_Import_Status";

    /**
     * Like the job info key below, this key is looked up first in the form's custom params and
     * only then in its page cache.
     */
    protected static final String CACHEKEY_MUL_TASKID = "mul_import_taskid";

    protected static final String CACHEKEY_MUL_JOBFORMINFO = "import_mul_jobforminfo";

    private final String CONFIRMED_TOBACKGROUND = "CLOSE_CONFIRMED_TOBACKGROUND";

    public static final String COLOR_BLUE = "#276FF5";

    public static final String COLOR_GREEN = "#1BA854";

    private final String BOS_MULTI_IMPORT_RESULT = "bos_multi_import_result";

    /**
     * The three flag keys are written as "true" into the parent view's page cache; any non-blank
     * value counts as set.
     */
    private final String START_KEY = "CHECK_MUL_IMPORT_START_KEY";

    private final String FINISHED_KEY = "CHECK_MUL_IMPORT_FINISHED_KEY";

    private final String FAIL_KEY = "CHECK_MUL_IMPORT_FAIL_KEY";

    /**
     * 标记是否已转入后台处理
     */
    private boolean isFromBackGround = false;

    @Override
    public void registerListener(EventObject e) {
        // Ties bar ticks to onProgress and the background button to click.
        ProgressBar progress = this.getControl(PROGRESSBARAP);
        progress.addProgressListener(this);
        this.addClickListeners(GOBACKGROUNDBTN);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        // Rows must exist before the bar starts, because updateProgress paints them by row index.
        this.initImportEntryDetail();
        ProgressBar progress = this.getControl(PROGRESSBARAP);
        progress.addProgressListener(this);
        try {
            // Starting the bar is what drives the periodic onProgress calls. If it throws, the bar
            // is forced to 100 with an interruption text; a business exception's own message is
            // shown, and any other error gets a generic message.
            progress.start();
        } catch (Exception ex) {
            log.error(ex);
            progress.setPercent(100, ResManager.loadKDString("异常中断", "ImportingPlugin_0", BOS_IMPORT));
            String errMsg = ex instanceof KDBizException ? ex.getMessage()
                : ResManager.loadKDString("导入过程中失败，请查日志分析。", "ImportingPlugin_1", BOS_IMPORT);
            this.getView().showErrorNotification(errMsg);
        }

    }

    @Override
    public void onProgress(ProgressEvent evt) {

            // First tick: with no start flag and no task id, it marks the start, dispatches the
            // job, enables the button and returns without reading progress. Marking the start
            // first keeps later ticks out of this branch.
            IFormView parentView = getView().getParentView();
            String taskId = getTaskId();
            if (!MulImportStepPluginUtil.isStart(parentView) && StringUtils.isBlank(taskId)) {
                markStart(parentView);
                // 调用任务调度
                dispatchTask();
                this.getView().setEnable(true, GOBACKGROUNDBTN);
                return;
            }
            // The start flag is set but no task id is found, so this tick does nothing.
            if (StringUtils.isBlank(taskId)) {
                log.info("---taskId is null---");
                return;
            }
            // Error path: the fail flag stops beforeClosed from prompting, the bar stops ticking,
            // the task is dropped from the client proxy and the parent cache is cleared.
            if (StringUtils.equals("error", this.getParentView().getPageCache().get(CACHE_KEY_STATUS))) {
                markFail(parentView);
                getView().showErrorNotification(ResManager.loadKDString("后台事务异常，请查后台日志处理。",
                    "MulImportStepPlugin_34", BOS_IMPORT));
                stopBar();
                TaskClientProxy.delTask(getJobFormInfo(), taskId, null);
                MulImportStepPluginUtil.removeCache(getParentView());
                return;
            }
            // Counts are painted before the finish check, so the last tick still shows final
            // numbers.
            updateProgress(evt);
            if (StringUtils.equals("finish", this.getParentView().getPageCache().get(CACHE_KEY_STATUS))) {
                log.info("---mulImport---finish---");
                finishImport(evt);
            }

    }

    /**
     * 更新进度条
     */
    private void updateProgress(ProgressEvent evt) {
        // Nothing is cached yet, for example on the first render before the job reports; rows keep
        // their "pending" text and the bar is left unchanged.
        String progressInfoStr = this.getParentView().getPageCache().get(CACHE_KEY_PROGRESS);
        if (StringUtils.isBlank(progressInfoStr)) {
            log.info("---progressInfo is null---");
            return;
        }
        Map<String, Object> progressInfos = (Map<String, Object>)SerializationUtils.deSerializeFromBase64(progressInfoStr);
        int wholeCovertDataSize = 0;
        List<MulEntityImportingInfo> entityProgressInfos = (List<MulEntityImportingInfo>)progressInfos
            .get("entityProgressInfos");
        // 渲染各实体行
        for (MulEntityImportingInfo entityProgressInfo : entityProgressInfos) {
            int entryIndex = entityProgressInfo.getRowIndex();
            String entityNumber = entityProgressInfo.getEntityNumber();
            // The entity status cache is a JSON map from entity number to state. Only
            // "entity_finish" turns a row green; a missing cache or any other value shows the
            // in-progress row. Every row's converted count is added to the total either way.
            String entityStatus = this.getParentView().getPageCache()
                .get(CACHE_KEY_MULTI_IMPORT_ENTITY_STATUS);
            if (StringUtils.isBlank(entityStatus)) {
                wholeCovertDataSize += showImportingProgress(entityProgressInfo, entryIndex);
                continue;
            }
            Map<String, String> progressStatus =
                SerializationUtils.fromJsonString(entityStatus, Map.class);
            if (StringUtils.equals(progressStatus.get(entityNumber), "entity_finish")) {
                wholeCovertDataSize += showEntityFinishProgress(entityProgressInfo, entryIndex);
                continue;
            }
            wholeCovertDataSize += showImportingProgress(entityProgressInfo, entryIndex);
        }

        // The cast needs an Integer in the map; any other type throws here.
        int wholeDataNum = (int)progressInfos.get("wholeDataNum");
        updateProgressRate(evt, wholeCovertDataSize, wholeDataNum);
    }

    private void updateProgressRate(ProgressEvent evt, int wholeProcessDataSize, int wholeDataNum) {
        // 更新进度条，未完成前最多显示99
        double rate = (double)wholeProcessDataSize / wholeDataNum * 100;
        if (rate > 99) {
            rate = 99;
        }
        // initImportEntryDetail passes null, so the bar control is set directly instead of through
        // the event.
        if (evt == null) {
            ProgressBar progress = this.getControl(PROGRESSBARAP);
            progress.setPercent((int)rate);
            return;
        }
        evt.setProgress((int)rate);
    }

    /**
     * 渲染实体导入完成行样式
     */
    private int showEntityFinishProgress(MulEntityImportingInfo entityProgressInfo, int entryIndex) {
        CardEntry cardEntry = this.getView().getControl(IMPORT_DETAIL);
        String showMsg = ResManager.loadKDString("已完成", "ImportingEntryPlugin_1", BOS_IMPORT);
        // 设置完成行颜色为绿色
        cardEntry.setCustomProperties(IMPORT_DETAIL, entryIndex, getStyles(COLOR_GREEN));
        this.getModel().setValue(ENTITY_NAME, entityProgressInfo.getEntityName(), entryIndex);
        this.getModel().setValue(PROGRESS_IMPORT_STATUS, showMsg, entryIndex);
        // The converted size is still returned, so finished entities keep counting toward the
        // overall rate.
        return entityProgressInfo.getCovertDataSize();
    }

    /**
     * 渲染实体导入中数据样式
     */
    private int showImportingProgress(MulEntityImportingInfo entityProgressInfo, int entryIndex) {
        CardEntry cardEntry = this.getView().getControl(IMPORT_DETAIL);
        int total = entityProgressInfo.getTotal();
        int covertDataSize = entityProgressInfo.getCovertDataSize();
        // Shows converted over total, such as "30/120", for the entity on this row.
        String showMsg = String.format(
            ResManager.loadKDString("%1$s/%2$s张", "BOS_IMPORT_23", BOS_IMPORT), covertDataSize,
            total);
        // 设置行为蓝色
        cardEntry.setCustomProperties(IMPORT_DETAIL, entryIndex, getStyles(COLOR_BLUE));
        String importingEntityMsg =
            String.format(ResManager.loadKDString("正在导入%s", "ImportingEntryPlugin_5", BOS_IMPORT),
                entityProgressInfo.getEntityName());
        this.getModel().setValue(ENTITY_NAME, importingEntityMsg, entryIndex);
        this.getModel().setValue(PROGRESS_IMPORT_STATUS, showMsg, entryIndex);
        return covertDataSize;
    }

    private void finishImport(ProgressEvent evt) {
        IFormView parentView = getView().getParentView();
        // Finishing takes two ticks. The first seen "finish" only holds the bar at 99 and sets the
        // finished flag. The next one sets 100, opens the end form, clears the parent cache, sends
        // pending actions to the parent and closes. The flag set first means beforeClosed skips
        // the confirm.
        if (!isFinished(parentView)) {
            // 首次检测到完成时先停在99，下一轮再结束
            evt.setProgress(99);
            markFinished(parentView);
            return;
        }
        evt.setProgress(100);
        showEndForm();
        // 任务结束清空缓存
        MulImportStepPluginUtil.removeCache(getParentView());
        this.getView().sendFormAction(getView().getParentView());
        this.getView().close();
    }

    @Override
    public void click(EventObject evt) {
        // Only button clicks are handled.
        if (!(evt.getSource() instanceof Button))
            return;
        Button btn = (Button)evt.getSource();
        // 返回后台
        if (GOBACKGROUNDBTN.equals(btn.getKey())) {
            // The close passes through beforeClosed, which asks for confirmation while the import
            // is still running.
            getView().close();
        }
    }

    @Override
    public void beforeClosed(BeforeClosedEvent e) {
        super.beforeClosed(e);
        IFormView view = this.getView().getParentView();
        // 完成、失败、点击转入后台、弹框转入后台直接关闭模态框
        if (!isFromBackGround && MulImportStepPluginUtil.isStart(view) && !isFinished(view) && !isFail(view)) {
            getView().showConfirm(ResManager.loadKDString("您确认要把导入转为后台执行？",
                "ImportingPlugin_13", BOS_IMPORT), "",
                MessageBoxOptions.OKCancel, null,
                new ConfirmCallBackListener(CONFIRMED_TOBACKGROUND, this));
            // Ticks pause while the dialog is open; Cancel restarts them in confirmCallBack.
            stopBar();
            // The close is cancelled here. A Yes answer closes again through toBackground, with
            // isFromBackGround set.
            e.setCancel(true);
        }
    }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent messageBoxClosedEvent) {
        super.confirmCallBack(messageBoxClosedEvent);
        String callBackId = messageBoxClosedEvent.getCallBackId();
        if (StringUtils.equals(callBackId, CONFIRMED_TOBACKGROUND)) {
            // Yes moves the run to the background; Cancel resumes the bar. Other results are
            // ignored, so the bar stays stopped.
            if (messageBoxClosedEvent.getResult() == MessageBoxResult.Yes) {
                toBackground();
            }
            if (messageBoxClosedEvent.getResult() == MessageBoxResult.Cancel) {
                startBar();
            }
        }
    }

    /**
     * Both shown columns get the same font map with colour key "fc" for the given row.
     */
    private Map<String, Object> getStyles(String color) {
        // 设置导入结果行的样式和颜色
        Map<String, Object> rowStyle = new HashMap<>(4);
        Map<String, Object> fontStyle = new HashMap<>(1);
        fontStyle.put("fc", color);
        rowStyle.put(ENTITY_NAME, fontStyle);
        rowStyle.put(PROGRESS_IMPORT_STATUS, fontStyle);
        return rowStyle;
    }

    private void initImportEntryDetail() {
        // 初始化时禁用转入后台按钮
        this.getView().setEnable(false, GOBACKGROUNDBTN);
        IFormView parentView = this.getView().getParentView();
        // 导入已开始则允许转入后台
        if (MulImportStepPluginUtil.isStart(parentView)) {
            this.getView().setEnable(true, GOBACKGROUNDBTN);
        }
        // "importNames" is a JSON array of entity names. Reading it into a LinkedHashSet keeps its
        // order for the row order and drops duplicate names.
        String mainEntityNames =
            (String)this.getView().getFormShowParameter().getCustomParam("importNames");
        Set<String> entityNames = SerializationUtils.fromJsonString(mainEntityNames, LinkedHashSet.class);

        // Creates one row per distinct name in one batch before filling names and the pending
        // text.
        this.getModel().batchCreateNewEntryRow(IMPORT_DETAIL, entityNames.size());
        int rowIndex = 0;
        for (String entityName : entityNames) {
            this.getModel().setValue(ENTITY_NAME, entityName, rowIndex);
            this.getModel().setValue(PROGRESS_IMPORT_STATUS,
                ResManager.loadKDString("待导入", "MulImportingPlugin_0", BOS_IMPORT), rowIndex);
            rowIndex++;
        }

        // 第一次渲染进度条
        updateProgress(null);
    }

    private JobFormInfo buildJobFormInfo() {
        JobInfo jobInfo = new JobInfo();
        // 按编码规则生成导入结果单号
        MainEntityType entityType = EntityMetadataCache.getDataEntityType(BOS_MULTI_IMPORT_RESULT);
        DynamicObject dyn = (DynamicObject)entityType.createInstance();
        ICodeRuleService coderule = ServiceFactory.getService(ICodeRuleService.class);
        String importResultBillNo = coderule.getNumber(BOS_MULTI_IMPORT_RESULT, dyn, null);
        // 任务名称
        jobInfo.setName(String
            .format(ResManager.loadKDString("导入 - %s", "MulImportStepPlugin_35", BOS_IMPORT),
                importResultBillNo));
        // Each language's template is formatted with the same bill number, so localized job names
        // match the plain name above.
        LocaleString jobLocaleName = ResManager.getLocaleString("导入 - %s", "MulImportStepPlugin_35", BOS_IMPORT);
        for (Map.Entry<String, String> entry : jobLocaleName.entrySet()) {
            jobLocaleName.setItem(entry.getKey(), String.format(entry.getValue(), importResultBillNo));
        }
        jobInfo.setlName(jobLocaleName);
        // A realtime job, run as the current user, language and org, and routed to the app that
        // opened this form.
        jobInfo.setJobType(JobType.REALTIME);
        jobInfo.setRunByUserId(RequestContext.get().getCurrUserId());
        jobInfo.setRunByLang(Lang.get());
        jobInfo.setRunByOrgId(RequestContext.get().getOrgId());
        FormShowParameter formShowParameter = getView().getFormShowParameter();
        String routeAppId = formShowParameter.getServiceAppId();
        log.debug("buildJobFormInfo ---- routeAppId : " + routeAppId);
        jobInfo.setAppId(routeAppId);
        // The task class is named by string and receives the mapping rules, start page id, file
        // path from the parent cache, bill number and scheme number.
        jobInfo.setTaskClassname("kd.bos.mulimport.resolve.service.MulImportService");
        // 给任务类设置需要传递的参数
        Map<String, Object> params = new HashMap<>();
        params.put("MulImportDataMappingRulesStr", formShowParameter.getCustomParam("MulImportDataMappingRulesStr"));
        params.put("importStartPageId", formShowParameter.getCustomParam("importStartPageId"));
        params.put("mul_import_file_path", this.getView().getParentView().getPageCache().get("mul_import_file_path"));
        params.put("importResultBillNo", importResultBillNo);
        // 导入方案编号
        params.put("schemeNumber", formShowParameter.getCustomParam("schemeNumber"));
        jobInfo.setParams(params);
        JobFormInfo jobFormInfo = new JobFormInfo(jobInfo);
        jobFormInfo.setParentPageId(formShowParameter.getParentPageId());
        jobFormInfo.setRootPageId(formShowParameter.getRootPageId());
        // All of this form's custom params are copied onto the job form info, in addition to the
        // job's own params.
        jobFormInfo.getParams().putAll(formShowParameter.getCustomParams());
        jobFormInfo.setClickClassName("kd.bos.mulimport.stepplugin.MulImportTaskClick");
        // 设置任务关闭回调
        CloseCallBack closeCallBack =
            new CloseCallBack("kd.bos.mulimport.stepplugin.MulImportCallBack", MUL_IMPORT_CALLBACK_ID);
        jobFormInfo.setCloseCallBack(closeCallBack);
        return jobFormInfo;
    }

    private static final String MUL_IMPORT_CALLBACK_ID = "mul_import_callback_id";

    private void dispatchTask() {
        JobFormInfo jobFormInfo = buildJobFormInfo();
        // Storing the id and job info in this form's page cache lets later ticks find the task.
        // getTaskId and getJobFormInfo prefer custom params with the same keys.
        String taskId = ScheduleServiceHelper.dispatch(jobFormInfo.getJobInfo());
        this.putTaskId(taskId);
        this.putJobFormInfo(jobFormInfo);
    }

    private void showEndForm() {
        // 获取任务返回的处理结果
        IPageCache pageCache = getParentView().getPageCache();
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(BOS_MULTI_IMPORT_END);
        showParameter.getOpenStyle().setShowType(ShowType.Modal);
        // 给子窗设置关闭回调事件
        showParameter.setCloseCallBack(this.getView().getFormShowParameter().getCloseCallBack());
        showParameter.setParentPageId(getParentView().getPageId());

        showParameter.setCustomParam("importStatusModels", pageCache.get(CACHE_KEY_IMPORTSTATUS));
        showParameter.setCustomParam("hasIgnoreSheetName", pageCache.get(CACHE_KEY_HASIGNORESHEETNAME));
        showParameter.setCustomParam("errorFileUrl", pageCache.get(CACHE_KEY_ERRORFILE_URL));
        showParameter.setCustomParam("importResultPk", pageCache.get(CACHE_KEY_IMPORT_RESULT_PK));

        getView().getParentView().showForm(showParameter);

    }

    /**
     * 停止进度条
     */
    private void stopBar() {
        ProgressBar bar = this.getView().getControl(PROGRESSBARAP);
        bar.stop();
    }

    /**
     * 开始进度条
     */
    private void startBar() {
        ProgressBar bar = this.getView().getControl(PROGRESSBARAP);
        bar.start();
    }

    /**
     * Looks up the parent by page id without its plugins. It is used for the progress, status and
     * result caches, while the flags go through getView().getParentView().
     */
    private IFormView getParentView() {
        String parentPageId = this.getView().getFormShowParameter().getParentPageId();
        return this.getView().getViewNoPlugin(parentPageId);
    }

    /**
     * 转化为后台任务调度
     */
    private void toBackground() {
        // 任务进入后台时关闭导入当前表单
        closeForm();
        String taskId = this.getTaskId();
        if (StringUtils.isBlank(taskId)) {
            return;
        }

        // 获取导入任务
        TaskInfo taskInfo = ScheduleServiceHelper.queryTask(taskId);
        if (TaskClientProxy.isExistTask(taskId)) {
            return;
        }
        JobFormInfo jobFormInfo = this.getJobFormInfo();
        TaskClientProxy.addTask(getView(), jobFormInfo, taskInfo);

        BackgroundTaskSubscriber subscriber = new BackgroundTaskSubscriber(RequestContext.get(), jobFormInfo, taskId);
        // The subscriber runs once on the named pool, carrying the current request context and
        // task id.
        ThreadPools.executeOnce("task-background-monitor", subscriber);
    }

    private void closeForm() {
        this.isFromBackGround = true;
        this.getView().close();
    }

    private JobFormInfo getJobFormInfo() {
        String jobFormInfoStr;
        // Custom params take precedence over this form's page cache. A blank value in either
        // yields null.
        if (getView().getFormShowParameter().getCustomParams().containsKey(CACHEKEY_MUL_JOBFORMINFO)) {
            jobFormInfoStr = (String)getView().getFormShowParameter().getCustomParam(CACHEKEY_MUL_JOBFORMINFO);
        } else {
            jobFormInfoStr = getPageCache().get(CACHEKEY_MUL_JOBFORMINFO);
        }
        if (StringUtils.isBlank(jobFormInfoStr)) {
            return null;
        }
        return SerializationUtils.fromJsonString(jobFormInfoStr, JobFormInfo.class);
    }

    private void putJobFormInfo(JobFormInfo jobFormInfo) {
        // A null argument removes the cached job info instead of storing it.
        if (jobFormInfo == null) {
            getPageCache().remove(CACHEKEY_MUL_JOBFORMINFO);
            return;
        }
        String jobFormInfoStr = SerializationUtils.toJsonString(jobFormInfo);
        getPageCache().put(CACHEKEY_MUL_JOBFORMINFO, jobFormInfoStr);
    }

    private void markStart(IFormView view) {
        IPageCache pageCache = view.getPageCache();
        pageCache.put(START_KEY, "true");
    }

    private void markFinished(IFormView view) {
        IPageCache pageCache = view.getPageCache();
        pageCache.put(FINISHED_KEY, "true");
    }

    private boolean isFinished(IFormView view) {
        IPageCache pageCache = view.getPageCache();
        return StringUtils.isNotBlank(pageCache.get(FINISHED_KEY));
    }

    private void markFail(IFormView view) {
        IPageCache pageCache = view.getPageCache();
        pageCache.put(FAIL_KEY, "true");
    }

    private boolean isFail(IFormView view) {
        IPageCache pageCache = view.getPageCache();
        return StringUtils.isNotBlank(pageCache.get(FAIL_KEY));
    }

    private static final String CACHE_KEY_MULTI_IMPORT_ENTITY_STATUS = "CACHE_MULTI_IMPORT_ENTITY_STATUS";

    private void putTaskId(String taskId) {
        this.getPageCache().put(CACHEKEY_MUL_TASKID, taskId);
    }

    private String getTaskId() {
        // A custom param with this key wins even if its value is blank; otherwise the id comes
        // from this form's page cache.
        if (getView().getFormShowParameter().getCustomParams().containsKey(CACHEKEY_MUL_TASKID)) {
            return (String)getView().getFormShowParameter().getCustomParam(CACHEKEY_MUL_TASKID);
        }
        return getPageCache().get(CACHEKEY_MUL_TASKID);
    }

}
