/*
 * Exposes a target class and route entries, and links to a further provider.
 */
package app.route;

import app.route.model.RouteEntry;

public interface RouteProvider{
    Class<?> getTargetClass();
    RouteEntry[] getEntries();
    RouteProvider getNext();
}
