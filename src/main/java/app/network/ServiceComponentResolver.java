/*
 * Resolves Weex component and context classes from services declared in the app's own package
 * before falling back to the parent resolver. Each lookup tries the URL first, then the class
 * name, and each is used as an intent action. A matching service's class is loaded through the
 * delegate class loader and used as a factory. Any failure gives null, which moves the lookup on
 * to the next step.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.taobao.atlas.framework.Atlas;
import android.taobao.atlas.runtime.RuntimeVariables;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.taobao.weex.ui.component.WXComponent;

import java.util.List;

public class ServiceComponentResolver extends ComponentResolver {

    @Override
    public Class<? extends com.taobao.weex.common.q> resolveContextClass(String url, String className, Context context) {
        // Order matters: a service keyed by URL wins over one keyed by class name, and the
        // superclass is reached only when both return null.
        Class<? extends com.taobao.weex.common.q> clazz = loadContextComponentService(url, context);
        if (clazz == null) {
            clazz = loadContextComponentService(className, context);
            if (clazz == null) {
                clazz = super.resolveContextClass(url, className, context);
            }
        }
        return clazz;
    }

    @Override
    public Class<? extends WXComponent> resolveComponent(String url, String className, com.taobao.weex.k instance) {
        Class<? extends WXComponent> component = loadComponentService(url, instance);
        if (component == null) {
            component = loadComponentService(className, instance);
            if (component == null) {
                component = super.resolveComponent(url, className, instance);
            }
        }
        return component;
    }

    private  Class<? extends WXComponent> loadComponentService(String url, com.taobao.weex.k instance) {
        // Needs the application object, and skips empty keys so that no intent is built with an
        // empty action.
        if (RuntimeVariables.androidApplication != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(url);
            // Restricting the package limits the match to services declared by this app.
            intent.setPackage(RuntimeVariables.androidApplication.getPackageName());
            List<ResolveInfo> resolveInfoList = RuntimeVariables.androidApplication.getPackageManager().queryIntentServices(intent, PackageManager.GET_SERVICES);
            if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
                // Only the first match is used when several services answer the same action.
                ResolveInfo resolveInfo = resolveInfoList.get(0);
                if (resolveInfo.serviceInfo != null && resolveInfo.serviceInfo.name != null) {
                    Class<? extends WXComponent> component = null;
                    try {
                        // The service name is treated as a class that must have a no-argument
                        // constructor and implement ComponentFactory; a failed cast or
                        // instantiation lands in the outer catch and gives null.
                        ComponentFactory componentfactory = (ComponentFactory) RuntimeVariables.delegateClassLoader.loadClass(resolveInfo.serviceInfo.name).newInstance();
                        component = componentfactory.getComponentClass(url, instance);
                        try{
                            // Links the class loader of the object from instance.F() to the
                            // component's class loader. If the factory returned null, this line
                            // throws a NullPointerException, which the inner catch absorbs, so
                            // null is returned and the caller falls back.
                            Atlas.getInstance().requestRuntimeDependency(instance.F().getClass().getClassLoader(),component.getClassLoader(),true);
                        }catch(Exception e){
                            ThrowableExtension.printStackTrace(e);
                        }
                        // Returned even when the dependency request failed, because that failure
                        // is only printed.
                        return component;
                    }catch (Throwable e){
                        ThrowableExtension.printStackTrace(e);
                    }

                }
            }
        }
        return null;

    }
    private  Class<? extends com.taobao.weex.common.q> loadContextComponentService(String url, Context context) {
        if (RuntimeVariables.androidApplication != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(url);
            intent.setPackage(RuntimeVariables.androidApplication.getPackageName());
            List<ResolveInfo> resolveInfoList = RuntimeVariables.androidApplication.getPackageManager().queryIntentServices(intent, PackageManager.GET_SERVICES);
            if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
                ResolveInfo resolveInfo = resolveInfoList.get(0);
                if (resolveInfo.serviceInfo != null && resolveInfo.serviceInfo.name != null) {
                    Class<? extends com.taobao.weex.common.q> component = null;
                    try {
                        // Same steps as loadComponentService, except that the loaded class must
                        // implement ContextComponentFactory and the dependency is tied to the
                        // class loader of the context's class.
                        ContextComponentFactory componentfactory = (ContextComponentFactory) RuntimeVariables.delegateClassLoader.loadClass(resolveInfo.serviceInfo.name).newInstance();
                        component = componentfactory.getContextClass(url, context);
                        try{
                            Atlas.getInstance().requestRuntimeDependency(context.getClass().getClassLoader(),component.getClassLoader(),true);
                        }catch(Exception e){
                            ThrowableExtension.printStackTrace(e);
                        }
                        return component;
                    }catch (Throwable e){
                        ThrowableExtension.printStackTrace(e);
                    }

                }
            }
        }
        // Reached when there is no application, the key is empty, no service matched, or loading
        // threw.
        return null;
    }
}
