package app.route.model;

/**
 * One entry of a RouteProvider's route table.
 */
public class RouteEntry {
}
