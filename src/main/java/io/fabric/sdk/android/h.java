/*
 * Abstract base for a typed component that is wired up after construction and sorted against other
 * components. Its ordering reads an annotation on the concrete class: a component goes after any
 * component whose class is assignable to a class listed there. When neither component lists the
 * other, an annotated component goes after an unannotated one.
 */
package io.fabric.sdk.android;

import android.content.Context;

import io.fabric.sdk.android.services.common.IdManager;

import java.io.File;
import java.util.Collection;

public abstract class h<Result> implements Comparable {

    c e;
    Context g;
    f<Result> h_2;
    IdManager i;
    g<Result> f = new g<>(this);
    final io.fabric.sdk.android.services.concurrency.b j;

    public h() {
        // Null when the concrete class lacks the annotation; t() reports which case holds.
        this.j = getClass().getAnnotation(io.fabric.sdk.android.services.concurrency.b.class);
    }

    public abstract String a();

    public abstract String b();

    protected abstract Result e();

    @Override
    public int compareTo(Object another)
    {
        return a((h) another);
    }


    void a(Context context, c parent, f<Result> callback, IdManager idManager) {
        this.e = parent;
        this.g = new d(context, b(), s());
        this.h_2 = callback;
        this.i = idManager;
    }


    final void o()
    {
        f.a(e.f(), new Void[] { (Void) null});
    }


    protected boolean e_() {
        return true;
    }


    protected void a(Result result) {
    }


    protected void b(Result result) {
    }


    protected IdManager p() {
        return i;
    }


    public Context q() {
        return g;
    }


    public c r() {
        return e;
    }


    /**
     * With b() returning "x" on a platform whose separator is "/", this gives ".Fabric/x".
     */
    public String s() {
        return ".Fabric" + File.separator + b();
    }


    // Positive when this component has to come after the other one
    public int a(h other) {
        // The result is 0 when neither component lists the other and both are annotated or both
        // are not. For example, if this lists Base.class and other is a subclass of Base, b(other)
        // is true and the result is 1.
        int score = 0;

        if (b(other)) {
            score++;
        } else if (other.b(this)) {
            score--;
        } else if ((t()) && (!other.t())) {
            score++;
        } else if ((!t()) && (other.t())) {
            score--;
        }

        return score;
    }


    boolean b(h other) {
        boolean found = false;

        if (t()) {
            Class[] arrayOfClass = j.a();
            int k = arrayOfClass.length;

            for (int i = 0; i < k; i++) {
                Class<?> cls = arrayOfClass[i];
                if (cls.isAssignableFrom(other.getClass())) {
                    found = true;
                    return found;
                }
            }
        }

        return found;
    }


    boolean t() {
        return j != null;
    }


    protected Collection<io.fabric.sdk.android.services.concurrency.i> u() {
        return f.c();
    }
}
