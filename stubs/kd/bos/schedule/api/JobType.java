package kd.bos.schedule.api;

/** Stand-in for the platform's job types. */
public enum JobType {
    REALTIME
}
