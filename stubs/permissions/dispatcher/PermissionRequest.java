// Stands in for the PermissionsDispatcher library's runtime (permissions.dispatcher.PermissionRequest).
package permissions.dispatcher;

/** Handed to a rationale method: proceed() asks for the permissions, cancel() gives up. */
public interface PermissionRequest {
    /**
     * Callbacks only; no state is held.
     */
    void proceed();

    void cancel();
}
