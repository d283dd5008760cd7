/*
 * A plain holder for a native ad's fields: each setter stores its argument as given, and the
 * matching getter returns it. The view hooks are empty, leaving any behavior to subclasses. Setter
 * and getter letters don't match: b(String) fills the field c() reads, c(String) the one e()
 * reads, d(String) the one f() reads, e(String) the one h() reads and f(String) the one i() reads.
 * a(boolean) and b(boolean) set what p() and q() return.
 */
package com.google.android.gms.ads.mediation;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.t;

import java.util.List;
import java.util.Map;

/**
 * Holds the texts, images, views and flags of a mediated native ad. The view hooks do nothing
 * here.
 */
@t
public class l {
  private String a;
  private List<com.google.android.gms.ads.b.c.b> b;
  private String c;
  private com.google.android.gms.ads.b.c.b d;
  private String e;
  private String f;
  private Double g;
  private String h;
  private String i;
  private com.google.android.gms.ads.k j;
  private boolean k;
  private View l;
  private View m;
  private Object n;
  private boolean p;
  private boolean q;
  private Bundle o;

  /**
   * o starts as an empty Bundle and has no setter here, so o() returns that same bundle for the
   * object's whole life.
   */
  public l() {
    this.o = new Bundle();
  }

  public final void a(String value) {
    this.a = value;
  }

  public final String a() {
    return a;
  }

  public final void b(String value) {
    this.c = value;
  }

  public final String c() {
    return c;
  }

  public final void c(String value) {
    this.e = value;
  }

  public final String e() {
    return e;
  }

  public final void a(List<com.google.android.gms.ads.b.c.b> value) {
    this.b = value;
  }

  public final List<com.google.android.gms.ads.b.c.b> b() {
    return b;
  }

  public final void a(com.google.android.gms.ads.b.c.b value) {
    this.d = value;
  }

  public final com.google.android.gms.ads.b.c.b d() {
    return d;
  }

  public final void d(String value) {
    this.f = value;
  }

  public final String f() {
    return f;
  }

  public final void e(String value) {
    this.h = value;
  }

  public final String h() {
    return h;
  }

  public final void f(String value) {
    this.i = value;
  }

  public final String i() {
    return i;
  }

  public final void a(com.google.android.gms.ads.k value) {
    this.j = value;
  }

  public final com.google.android.gms.ads.k j() {
    return j;
  }

  /**
   * k, l and m have no setter in this class, so the base k() returns false and l() and m() return
   * null.
   */
  public boolean k() {
    return k;
  }

  /**
   * @return view or null
   */
  public View l() {
    return l;
  }

  /**
   * A bare a(null) won't compile, because it fits the String, List, Double and other object
   * overloads alike. Cast the null to pick one.
   */
  public final void a(Double value) {
    g = value;
  }

  /**
   * @return a Double, or null
   */
  public final Double g() {
    return g;
  }

  public final View m() {
    return m;
  }

  public final Bundle o() {
    return o;
  }

  public final Object n() {
    return n;
  }

  public final void a(boolean value) {
    this.p = value;
  }

  public final boolean p() {
    return p;
  }

  public final void b(boolean value) {
    this.q = value;
  }

  public final boolean q() {
    return q;
  }

  public final void a(Object value) {
    this.n = value;
  }

  public void a(View view,
      Map<String, View> views,
      Map<String, View> otherViews) {
    
  }

  public void a(View view) {
    
  }

  public void r() {

  }

  public void b(View view) {
    
  }
}
