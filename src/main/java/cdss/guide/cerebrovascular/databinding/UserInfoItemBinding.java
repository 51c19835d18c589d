/*
 * Declares the binding for the user_info_item layout, with an icon Drawable and a text String as
 * bindable variables whose setters a subclass implements. Static factories either inflate the
 * layout or bind an existing view. Each short factory passes DataBindingUtil's default binding
 * component to its deprecated overload, which does the work through ViewDataBinding.
 */
package cdss.guide.cerebrovascular.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cdss.guide.cerebrovascular.R;

public abstract class UserInfoItemBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setIcon; getIcon returns it as it is, so it is null until an icon is
   * set.
   */
  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mText;

  protected UserInfoItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setText(@Nullable String text);

  @Nullable
  public String getText() {
    return mText;
  }

  @NonNull
  public static UserInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root supplies layout params, and when attachToRoot is true it also becomes the parent the
    // new view is added to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static UserInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<UserInfoItemBinding>inflateInternal(inflater, R.layout.user_info_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static UserInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static UserInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the new root view gets no layout params
    // from a parent.
    return ViewDataBinding.<UserInfoItemBinding>inflateInternal(inflater, R.layout.user_info_item, null, false, bindingComponent);
  }

  public static UserInfoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  public static UserInfoItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The base bind call returns a general ViewDataBinding for the user_info_item layout, so the
    // result is cast to this type.
    return (UserInfoItemBinding)bind(bindingComponent, view, R.layout.user_info_item);
  }
}
