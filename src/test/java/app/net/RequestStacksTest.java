/*
 * Exercises two request paths against a local ShopServer: the static URL helpers of
 * app.net.ApiRequests with an ApiCallback, and the CommonModel that
 * app.api.ApiRequests.requestConfig builds, submitted with a RequestCallback. Each test starts the
 * server on a free port and points the shop.api system property at it. The tests expect the
 * shop.example and mall.example URLs to be answered by this server. Callbacks arrive on the main
 * looper, which await drives until they have delivered.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.model.CommonModel;
import com.taldetec.shuntai.bean.base.ResponseData;
import com.taldetec.shuntai.bean.user_bean.ConfigBean;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import http.ApiCallback;
import http.HttpResponse;
import model.ApiResult;
import request.RequestCallback;
import server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Both request stacks against the stand-in backend, reached through the shop.api setting: the
 * factory app.api.ApiRequests with submit, and the URL helpers of app.net.ApiRequests.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestStacksTest {

    /**
     * The goods_default_imageurl value the config answer must carry; both success tests compare
     * the parsed bean against it.
     */
    private static final String DEFAULT_IMAGE = "https://image.shop.example/goods_default.png";

    private ShopServer server;

    @Before
    public void startBackend() throws Exception {
        server = new ShopServer();
        // start(0) returns the port actually bound, and that port goes into the base URL the
        // request stacks read.
        System.setProperty("shop.api", "http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopBackend() {
        // The property is cleared before the server stops, so no later request is sent to a port
        // that no longer listens.
        System.clearProperty("shop.api");
        server.stop();
    }

    @Test
    public void urlHelperGetHandsTheParsedBeanToOnSuccess() throws Exception {
        List<ConfigBean> got = new ArrayList<>();
        ApiRequests.get("https://mall.example//api/common/getConfig",
                new ApiCallback<ApiResult<ConfigBean>>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(HttpResponse<ApiResult<ConfigBean>> response) {
                        got.add(response.body().content);
                    }
                });
        // onSuccess runs on the main looper, so the list only fills while await idles it.
        await(() -> !got.isEmpty());
        assertEquals(DEFAULT_IMAGE, got.get(0).goods_default_imageurl);
    }

    @Test
    public void requestModelSubmitHandsTheParsedBeanToOnSuccess() throws Exception {
        List<ResponseData<ConfigBean>> got = new ArrayList<>();
        app.api.ApiRequests.requestConfig().submit(new RequestCallback<ResponseData<ConfigBean>>() {
            @Override
            public void onSuccess(ResponseData<ConfigBean> data) {
                got.add(data);
            }
        });
        await(() -> !got.isEmpty());
        // The envelope's code is checked as well as its content, because ResponseData carries
        // both.
        assertEquals(200, got.get(0).getCode());
        assertEquals(DEFAULT_IMAGE, got.get(0).getContent().goods_default_imageurl);
    }

    @Test
    public void errorEnvelopeReachesOnErrorWithTheServerMessage() throws Exception {
        List<String> messages = new ArrayList<>();
        // An unknown path makes the server answer with an error envelope, and both stacks must
        // pass its message on to onError.
        model("https://shop.example//api/no/such").submit(new RequestCallback<ResponseData<ConfigBean>>() {
            @Override
            public void onSuccess(ResponseData<ConfigBean> data) {
            }

            @Override
            public void onError(ERR err) {
                messages.add(err.msg);
            }
        });
        ApiRequests.get("https://mall.example//api/no/such",
                new ApiCallback<ApiResult<ConfigBean>>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onSuccess(HttpResponse<ApiResult<ConfigBean>> response) {
                    }

                    @Override
                    public void onError(HttpResponse<ApiResult<ConfigBean>> response) {
                        messages.add(response.getError().getMessage());
                        messages.add(response.body().message);
                    }
                });
        // Three messages are expected: the ERR message from the CommonModel path, and from the
        // helper both its error object's message and the parsed body's message. All three must
        // equal the server's text.
        await(() -> messages.size() == 3);
        for (String message : messages) {
            assertEquals("no such path: GET /api/no/such", message);
        }
    }

    /**
     * Builds a bare GET model for any URL, unlike requestConfig, which fixes the config path.
     */
    private static CommonModel model(String url) {
        CommonModel model = new CommonModel();
        model.setMethod(CommonModel.Method.GET);
        model.setUrl(url);
        return model;
    }

    /** Runs the main looper until the callbacks have delivered. */
    private static void await(BooleanSupplier delivered) throws InterruptedException {
        // Polls every 10 ms for at most 10 s and idles the main looper between checks. The final
        // assertTrue asks the condition once more, so an answer delivered during the last idle
        // still passes.
        long end = System.currentTimeMillis() + 10_000;
        while (!delivered.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(delivered.getAsBoolean());
    }
}
