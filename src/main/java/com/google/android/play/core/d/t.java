package com.google.android.play.core.d;

import com.google.android.play.core.internal.Preconditions;

import java.util.concurrent.Executor;

final class t<ResultT> extends e<ResultT> {
    // guards the completion state
    private final Object a = new Object();
    // registered listeners
    private final o b = new o();
    // whether the task has completed
    private boolean c;
    // result on success
    private Object d;
    // exception on failure
    private Exception e;

    private final void e() {
        Preconditions.checkState(this.c, "Task is not yet complete");
    }

    private final void f() {
        Preconditions.checkState(!this.c, "Task is already complete");
    }

    private final void g() {
        synchronized(this.a) {
            if (!this.c) {
                return;
            }
        }

        this.b.a(this);
    }

    @Override
    public final e<ResultT> a(a<ResultT> listener) {
        this.b.a(new i(f.a, listener));
        this.g();
        return this;
    }

    @Override
    public final e<ResultT> a(b listener) {
        return this.a(f.a, listener);
    }

    @Override
    public final e<ResultT> a(Executor executor, b listener) {
        this.b.a(new k(executor, listener));
        this.g();
        return this;
    }

    @Override
    public final e<ResultT> a(Executor executor, c<? super ResultT> listener) {
        this.b.a(new m(executor, listener));
        this.g();
        return this;
    }

    @Override
    public final Exception a() {
        synchronized(this.a) {
            return this.e;
        }
    }

    public final void a(Exception exception) {
        synchronized(this.a) {
            this.f();
            this.c = true;
            this.e = exception;
        }

        this.b.a(this);
    }

    public final void a(Object result) {
        synchronized(this.a) {
            this.f();
            this.c = true;
            this.d = result;
        }

        this.b.a(this);
    }

    @Override
    public final ResultT b() {
        synchronized(this.a) {
            this.e();
            if (this.e != null) {
                throw new d(this.e);
            } else {
                return (ResultT) this.d;
            }
        }
    }

    public final boolean b(Exception exception) {
        synchronized(this.a) {
            if (this.c) {
                return false;
            } else {
                this.c = true;
                this.e = exception;
            }
        }

        this.b.a(this);
        return true;
    }

    public final boolean b(Object result) {
        synchronized(this.a) {
            if (this.c) {
                return false;
            } else {
                this.c = true;
                this.d = result;
            }
        }

        this.b.a(this);
        return true;
    }

    @Override
    public final boolean c() {
        synchronized(this.a) {
            return this.c;
        }
    }

    @Override
    public final boolean d() {
        synchronized(this.a) {
            return this.c && this.e == null;
        }
    }
}
