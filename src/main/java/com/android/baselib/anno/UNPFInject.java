/*
 * Reflection-based view injection driven by two runtime annotations. A class-level Layout names
 * the layout resource, and fields marked ViewId receive the view with that id. Activities use
 * inject(Activity), which sets the content view and fills fields from the decor view. Other
 * objects use the three-argument inject, which inflates and returns the root. Both paths end in
 * injectViews.
 */
package com.android.baselib.anno;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

/**
 * Annotation injection for UBaseAnnoActivity and UBaseAnnoFragment: the class's {@link Layout}
 * becomes the content view, and each field marked {@link ViewId} receives the view of that id.
 */
public class UNPFInject {

    /**
     * RUNTIME retention is required because inject reads these through getAnnotation at run time;
     * without it the lookup returns null and nothing is injected.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Layout {
        int value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ViewId {
        int value();
    }

    private static final UNPFInject INSTANCE = new UNPFInject();

    public static UNPFInject getInstance() {
        return INSTANCE;
    }

    public void inject(Activity activity) {
        Layout layout = activity.getClass().getAnnotation(Layout.class);
        if (layout != null) {
            activity.setContentView(layout.value());
            injectViews(activity, activity.getWindow().getDecorView());
        }
    }

    /**
     * Returns null when the class has no Layout, so the caller must handle a null view. The layout
     * is inflated with attachToRoot false, so attaching the view is left to the caller.
     */
    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        Layout layout = fragment.getClass().getAnnotation(Layout.class);
        if (layout == null) {
            return null;
        }
        View rootView = inflater.inflate(layout.value(), container, false);
        injectViews(fragment, rootView);
        return rootView;
    }

    private void injectViews(Object target, View rootView) {
        // Walks up the superclasses so that annotated fields declared in a base class are filled
        // too, and stops at Object. An id that is not found sets the field to null instead of
        // failing.
        for (Class<?> clazz = target.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                ViewId viewId = field.getAnnotation(ViewId.class);
                if (viewId == null) {
                    continue;
                }
                // Needed for private fields; without it set throws IllegalAccessException.
                field.setAccessible(true);
                try {
                    field.set(target, rootView.findViewById(viewId.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
