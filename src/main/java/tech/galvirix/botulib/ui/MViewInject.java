package tech.galvirix.botulib.ui;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Binds views to fields by name for the Java base screens: a field whose type is a View and
 * whose name is an id of the layout (e.g. {@code private TextView tv_title;} and
 * {@code @+id/tv_title}) receives that view. Fields that already hold a value, fields of other
 * types and names without a matching view are left alone.
 */
final class MViewInject {

    private MViewInject() {
    }

    /**
     * @param target    the screen whose fields are filled
     * @param root      the view tree to look the ids up in
     * @param baseClass fields are taken from target's class up to, not including, this class
     */
    static void inject(Object target, View root, Class<?> baseClass) {
        String packageName = root.getContext().getPackageName();
        for (Class<?> c = target.getClass(); c != null && c != baseClass; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!View.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                int id = root.getResources().getIdentifier(field.getName(), "id", packageName);
                View view = id == 0 ? null : root.findViewById(id);
                if (view == null || !field.getType().isInstance(view)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    if (field.get(target) == null) {
                        field.set(target, view);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
    }
}
