/*
 * Concrete binding for layout_privacy_policy that tracks a bit set of dirty flags, one per
 * variable plus one for the first full bind. When the framework runs executeBindings, only the
 * changed values are applied to the views. Each setter stores its value, sets its flag under the
 * object's lock, notifies property observers and requests a rebind, so several setter calls before
 * the next pass are applied together. invalidateAll sets only the first-bind flag, but every view
 * update tests a mask that includes it, so a full invalidation reapplies all three values.
 */
package tech.galvirix.businesscomponent.databinding;

import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tech.galvirix.businesscomponent.BR;

public class LayoutPrivacyPolicyBindingImpl extends LayoutPrivacyPolicyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public LayoutPrivacyPolicyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and collects the four views marked for binding into an array
        // indexed by binding slot; this layout has no includes and no extra ID-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutPrivacyPolicyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker, so it does not stay on the view after
        // mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment rather than an OR, so only flag 0x8 is left set.
                // Per-variable flags are not needed then, because 0x8 is part of every mask in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Sets a variable by its BR ID and returns false for IDs this layout does not declare. The
        // casts throw if the value has the wrong type.
        boolean variableSet = true;
        if (BR.onAgree == variableId) {
            setOnAgree((android.view.View.OnClickListener) variable);
        }
        else if (BR.content == variableId) {
            setContent((java.lang.CharSequence) variable);
        }
        else if (BR.onRefuse == variableId) {
            setOnRefuse((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnAgree(@Nullable android.view.View.OnClickListener OnAgree) {
        this.mOnAgree = OnAgree;
        synchronized(this) {
            // Bit 0x1 marks onAgree; executeBindings reads it through mask 0x9.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onAgree);
        super.requestRebind();
    }
    @Override
    public void setContent(@Nullable java.lang.CharSequence Content) {
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }
    @Override
    public void setOnRefuse(@Nullable android.view.View.OnClickListener OnRefuse) {
        this.mOnRefuse = OnRefuse;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onRefuse);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the same lock as the setters. A setter that runs
            // while the views are being updated therefore sets a fresh bit for the next pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onAgree = mOnAgree;
        java.lang.CharSequence content = mContent;
        android.view.View.OnClickListener onRefuse = mOnRefuse;

        // 0xa is content (0x2) plus the first-bind flag (0x8). For example, after setContent alone
        // dirtyFlags is 0x2, 0x2 & 0xa is nonzero, and only the text is reapplied; the listener
        // masks 0x9 and 0xc give 0.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, content);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a full bind, so links in the content text respond to taps; later
            // content changes keep the movement method already set.
            this.mboundView1.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.mboundView2.setOnClickListener(onAgree);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView3.setOnClickListener(onRefuse);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound here, so no field change ever needs a rebind.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onAgree
        flag 1 (0x2L): content
        flag 2 (0x4L): onRefuse
        flag 3 (0x8L): null
    flag mapping end*/
}
