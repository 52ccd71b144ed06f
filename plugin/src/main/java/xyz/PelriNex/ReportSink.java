/*
 * Declares three accessors returning Object plus an always-false constant.
 */
package xyz.PelriNex;

public interface ReportSink extends TamperConstants {

    boolean disabled = false;

    Object getSwitchValue();

    Object getPublicValue();

    Object getStrictValue();
}
