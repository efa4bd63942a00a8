package request;

import com.enjoy.xbase.qk.bean.ERR;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives the answer to a submitted request on the main thread. The answer is parsed into the
 * type argument the caller's subclass declares (usually ResponseData of a bean) and reaches
 * onSuccess whatever its envelope code, which callers check. A failed request reaches onError and
 * then onFailure. onFinish follows either way.
 */
public abstract class RequestCallback<T> {

    public abstract void onSuccess(T data);

    public void onError(ERR err) {
    }

    public void onFailure(ERR err) {
    }

    public void onFinish() {
    }

    /** The type argument of the subclass that extends this class directly. */
    public Type getType() {
        Class<?> c = getClass();
        while (c.getSuperclass() != RequestCallback.class) {
            c = c.getSuperclass();
        }
        Type t = c.getGenericSuperclass();
        return t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments()[0] : Object.class;
    }
}
