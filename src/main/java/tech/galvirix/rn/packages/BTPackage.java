/*
 * React Native package that exposes one native module, BTModule, built with the bridge context,
 * and no view managers.
 */
package tech.galvirix.rn.packages;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tech.galvirix.rn.modules.BTModule;

/**
 * Registers the app's native module BTModule (NativeModules.BTModules in JS); no native views.
 */
public class BTPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A fresh mutable list is built on each call, so each call yields a new BTModule instance.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new BTModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
