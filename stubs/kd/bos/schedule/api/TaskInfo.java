package kd.bos.schedule.api;

/** Stand-in for the platform's task record: a dispatched job's task id and whether it has ended. */
public class TaskInfo {

    private final String id;

    private final boolean taskEnd;

    public TaskInfo(String id, boolean taskEnd) {
        this.id = id;
        this.taskEnd = taskEnd;
    }

    public String getId() {
        return id;
    }

    public boolean isTaskEnd() {
        return taskEnd;
    }
}
