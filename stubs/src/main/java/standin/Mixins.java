// Stand-in for the Mixin runtime's part here: runs the mod's @Inject(at = RETURN) handlers when a stand-in method returns.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Mixins {
    private static final String CONFIG = "dimensionaldepot.mixins.json";

    private record Handler(Object mixin, Method method, String target) {
    }

    private static List<Handler> handlers;

    private Mixins() {
    }

    // The target method computed returnValue; each matching handler may replace it.
    @SuppressWarnings("unchecked")
    public static <R> R returnHook(Object target, String method, R returnValue, Object... args) {
        R value = returnValue;
        for (Handler handler : handlers()) {
            if (!handler.target().equals(method) || handler.method().getParameterCount() != args.length + 1) {
                continue;
            }
            CallbackInfoReturnable<R> cir = new CallbackInfoReturnable<>(method, true, value);
            Object[] callArgs = Arrays.copyOf(args, args.length + 1);
            callArgs[args.length] = cir;
            try {
                handler.method().invoke(handler.mixin(), callArgs);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
            }
            value = cir.getReturnValue();
        }
        return value;
    }

    // The classes listed in the config ("mixins", "client"); @Mixin itself is not visible at run time.
    @SuppressWarnings("unchecked")
    static synchronized List<Handler> handlers() {
        if (handlers != null) {
            return handlers;
        }
        List<Handler> found = new ArrayList<>();
        Map<String, Object> config = (Map<String, Object>) LoaderJson.read(CONFIG);
        String pkg = (String) config.get("package");
        for (String list : List.of("mixins", "client")) {
            for (Object name : (List<Object>) config.getOrDefault(list, List.of())) {
                addHandlers(pkg + "." + name, found);
            }
        }
        handlers = found;
        return handlers;
    }

    private static void addHandlers(String className, List<Handler> found) {
        try {
            Class<?> mixinClass = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
            var ctor = mixinClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object mixin = ctor.newInstance();
            for (Method method : mixinClass.getDeclaredMethods()) {
                Inject inject = method.getAnnotation(Inject.class);
                if (inject == null || Arrays.stream(inject.at()).noneMatch(at -> at.value().equals("RETURN"))) {
                    continue;
                }
                method.setAccessible(true);
                for (String target : inject.method()) {
                    // "name" or "name(descriptor)"
                    int paren = target.indexOf('(');
                    found.add(new Handler(mixin, method, paren < 0 ? target : target.substring(0, paren)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load mixin " + className, e);
        }
    }
}
