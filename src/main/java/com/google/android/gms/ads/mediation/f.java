/*
 * A plain value holder: each setter stores its argument in a field, and the matching getter
 * returns that field with no checks. The view hooks are empty, leaving any behavior to subclasses.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.t;

import java.util.Map;

/**
 * Holds the flags, extras and views of a mediated ad. The view hooks do nothing here.
 */
@t
public class f {
  protected Bundle c;
  private com.google.android.gms.ads.k f;
  private View e;
  protected View d;
  private boolean g;
  protected boolean a;
  protected boolean b;

  /**
   * c starts as an empty Bundle, so c() returns non-null unless a subclass reassigns the protected
   * field.
   */
  public f() {
    c = new Bundle();
  }

  public final Bundle c() {
    return c;
  }

  public final void a(boolean value) {
    this.a = value;
  }

  public final boolean a() {
    return a;
  }

  public final void b(boolean value) {
    this.b = value;
  }

  public final boolean b() {
    return b;
  }


  @Deprecated
  public void a(View view) {
  }


  public void a(View view,
      Map<String, View> views,
      Map<String, View> otherViews) {

  }

  public void b(View view) {

  }

  public void c(View view) {

  }

  public void e() {

  }

  public final void a(com.google.android.gms.ads.k value) {
    this.f = value;
  }

  public final com.google.android.gms.ads.k g() {
    return f;
  }

  /**
   * Nothing in this class assigns g, so the base h() returns false.
   */
  public boolean h() {
    return g;
  }

  /**
   * @return view or null
   */
  public View d() {
    return d;
  }

  /**
   * Nothing in this class assigns e, so f() returns null.
   */
  public final View f() {
    return e;
  }
}
