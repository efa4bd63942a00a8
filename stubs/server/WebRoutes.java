// Part of the stand-in for the shop backend, which cannot be had (see ShopServer).
package server;

/**
 * The app's web pages (appweb/web hosts): one page answers every hash route (#/help,
 * #/pointsMall, ...). Its title is the route's name; it links back into the app through the
 * /nativeApp/ routes, offers a file to upload, and reads the token through the japp bridge.
 */
class WebRoutes implements ShopServer.Routes {
    static final String PAGE = "<!DOCTYPE html>\n"
            + "<html><head><meta charset=\"utf-8\">\n"
            + "<script>document.title = location.hash.replace('#/', '') || 'home';</script>\n"
            + "</head><body>\n"
            + "<h1 id=\"route\"></h1>\n"
            + "<p><a href=\"/nativeApp/videoList\">videoList</a> <a href=\"/nativeApp/liveList\">liveList</a>"
            + " <a href=\"/nativeApp/couponShop\">couponShop</a> <a href=\"/nativeApp/pointsCoupon\">pointsCoupon</a>"
            + " <a href=\"/nativeApp/pointsRedPacket\">pointsRedPacket</a> <a href=\"/nativeApp/redPacket\">redPacket</a>"
            + " <a href=\"/nativeApp/redPacketRain\">redPacketRain</a> <a href=\"/nativeApp/invoice\">invoice</a>"
            + " <a href=\"/nativeApp/vipRights\">vipRights</a> <a href=\"/nativeApp/close\">close</a></p>\n"
            + "<input type=\"file\" accept=\"image/*\">\n"
            + "<script>document.getElementById('route').textContent = document.title;\n"
            + "if (window.japp) { document.body.dataset.signedIn = japp.getToken() ? 'yes' : 'no'; }</script>\n"
            + "</body></html>\n";

    @Override
    public void register(ShopServer server) {
        server.page("/", PAGE);
    }
}
