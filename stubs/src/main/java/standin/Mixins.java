// Stand-in for the Mixin runtime's part here: runs the mod's @Inject(at = RETURN) handlers when a stand-in method returns.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Mixins {
    private record Handler(Object mixin, Method method, String target) {
    }

    private static List<Handler> handlers;

    /**
     * The target argument is ignored: any method with this name and the handler's parameter count
     * matches, and the handler runs on its own mixin instance, whereas Mixin merges it into the
     * target class to run on that object.
     */
    public static <R> R returnHook(Object target, String method, R returnValue, Object... args) {
        R value = returnValue;
        for (Handler handler : handlers()) {
            if (handler.target().equals(method) && handler.method().getParameterCount() == args.length + 1) {
                CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(method, true, value);
                Object[] callArgs = Arrays.copyOf(args, args.length + 1);
                callArgs[args.length] = cir;
                try {
                    handler.method().invoke(handler.mixin(), callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                value = cir.getReturnValue();
            }
        }
        return value;
    }

    // From the classes the config lists: @Mixin has class retention, @Inject is visible.
    static synchronized List<Handler> handlers() {
        if (handlers == null) {
            handlers = new ArrayList<>();
            JsonObject config = Loader.json("dimensionaldepot.mixins.json");
            // Client-list classes load here too, whereas Mixin applies them only on the client.
            for (String list : List.of("mixins", "client")) {
                if (config.has(list)) {
                    config.getAsJsonArray(list).forEach(name -> addHandlers(config.get("package").getAsString() + "." + name.getAsString()));
                }
            }
        }
        return handlers;
    }

    private static void addHandlers(String className) {
        try {
            var ctor = Class.forName(className).getDeclaredConstructor();
            ctor.setAccessible(true);
            Object mixin = ctor.newInstance();
            for (Method method : mixin.getClass().getDeclaredMethods()) {
                Inject inject = method.getAnnotation(Inject.class);
                if (inject != null && Arrays.stream(inject.at()).anyMatch(at -> at.value().equals("RETURN"))) {
                    method.setAccessible(true);
                    for (String target : inject.method()) {
                        // "name" or "name(descriptor)"
                        handlers.add(new Handler(mixin, method, target.split("\\(")[0]));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load mixin " + className, e);
        }
    }
}
