package kd.bos.form;

/** Stand-in for the platform's message box answers: Yes is OK. */
public enum MessageBoxResult {
    Yes, Cancel
}
