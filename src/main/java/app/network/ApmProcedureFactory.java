/*
 * Hands out a fresh ApmProcedure for each monitor request; the page name is not used.
 */
package app.network;

public class ApmProcedureFactory implements ApmMonitorFactory {
    public ApmProcedureFactory() {
    }

    @Override
    public ApmMonitor createMonitor(String pageName) {
        return new ApmProcedure();
    }
}
