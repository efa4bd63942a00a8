/*
 * Static helpers that build a GET or POST through http.HttpClient, tag it with its URL, attach
 * query or form parameters or a JSON body, and run it with the caller's ApiCallback. The Map-based
 * variants copy each entry into a new RequestParams by calling toString on both key and value. A
 * null key or value therefore throws NullPointerException before any request is sent. postSigned
 * adds a random salt and its SignUtil signature to the copied form fields. SALT_RANDOM is the only
 * state shared across calls.
 */
package app.net;

import com.taldetec.shuntai.tools.SignUtil;

import java.security.SecureRandom;
import java.util.Map;

import http.ApiCallback;

/**
 * 网络请求统一管理类
 */

public class ApiRequests {

    /**
     * One SecureRandom shared by every postSigned call, used only to draw the six-digit salt.
     */
    private static final SecureRandom SALT_RANDOM = new SecureRandom();

    /**
     * get请求
     */
    public static <T> void get(String url,ApiCallback<T> callback){

            ((http.GetRequest) http.HttpClient
                    .get(url)
                    .tag(url))
                    .execute(callback);

    }

    /**
     * get请求，带参数
     */
    public static <T> void getWithParams(Map params,String url,ApiCallback<T> callback){

        http.RequestParams requestParams=new http.RequestParams();

        // Each value goes through toString, so numbers and other objects are sent as their string
        // form and a null value throws here.
        for (Object o : params.keySet()) {
            requestParams.put(o.toString(),params.get(o).toString());
        }

        ((http.GetRequest) ((http.GetRequest)http.HttpClient
                 .get(url)
                .tag(url))
                .params(requestParams))
                .execute(callback);

    }

    /**
     * post请求
     * 参数是表单类型，即传递的参数放在body中
     */
    public static <T> void postWithParams(http.RequestParams params, String url, ApiCallback<T> callback){

        ((http.PostRequest) ((http.PostRequest)http.HttpClient
                 .post(url)
                .tag(url))
                .params(params))
                .execute(callback);

    }


    /**
     * post请求，请求体中传递json数据
     */
    public static <T> void postJson(String json, String url, ApiCallback<T> callback){

        ((http.PostRequest) ((http.PostRequest)http.HttpClient
                .post(url)
                .tag(url))
                .upJson(json))
                .execute(callback);

    }


    /**
     * post参数，提交Map集合，以Form表单提交
     */
    public static <T> void postMap(Map params, String url, ApiCallback<T> callback){

        // Same copy as getWithParams, but the fields go into a form-encoded POST body instead of
        // the query.
        http.RequestParams requestParams=new http.RequestParams();

        for (Object o : params.keySet()) {
            requestParams.put(o.toString(),params.get(o).toString());
        }

        ((http.PostRequest) ((http.PostRequest)http.HttpClient
                 .post(url)
                .tag(url))
                .params(requestParams))
                .execute(callback);

    }

    /**
     *
     * 另一种样式的Post请求，添加了随机数和随机数签名
     * 参数的形式和普通的post没啥区别，区别在于添加了salt和sign两个字段
     */
    public static <T> void postSigned(Map params,String url, ApiCallback<T> callback){

        http.RequestParams requestParams=new http.RequestParams();

        for (Object o : params.keySet()) {
            requestParams.put(o.toString(),params.get(o).toString());
        }

        // nextInt(900000) returns 0 to 899999, so the salt is always 100000 to 999999; for example
        // a draw of 0 gives 100000 and 899999 gives 999999.
        int value= 100000 + SALT_RANDOM.nextInt(900000);

        // salt and sign are put after the caller's entries, and sign is derived from the same salt
        // value that is sent.
        requestParams.put("salt",value);
        requestParams.put("sign", SignUtil.sign(value));

        ((http.PostRequest) ((http.PostRequest)http.HttpClient
                .post(url)
                .tag(url))
                .params(requestParams))
                .execute(callback);

    }


}
