package app.mortgage.ui;

import com.norribex.android.mortgage.Mortgage;
import com.google.android.gms.internal.consent_sdk.d3_2;
import com.google.android.gms.internal.consent_sdk.e6_2;
import com.google.android.gms.internal.consent_sdk.j7;
import com.google.android.gms.internal.consent_sdk.r1_2;

import java.util.Queue;

import k.i3;

/**
 * a() starts loading ads, and b() loads the consent form. Both end in dismissListener or the
 * failure listener.
 */
public final class ConsentFormLoader implements y4.d_2, y4.c_2 {
    public final Mortgage mortgage;

    public ConsentFormLoader(Mortgage mortgage) {
        this.mortgage = mortgage;
    }

    @Override
    public void a() {
        mortgage.loadAds();
    }

    @Override
    public void b() {
        // load the consent form and show it once it is available
        ConsentDismissListener dismissListener = new ConsentDismissListener(mortgage);
        com.google.android.gms.internal.consent_sdk.d_2 sdk = com.google.android.gms.internal.consent_sdk.d_2.o(mortgage);
        // When this check is true, the form is skipped and the dismiss listener runs at once with
        // null.
        if (((d3_2) ((j7) sdk.h).c()).a()) {
            // no form needed
            dismissListener.a(null);
            return;
        }
        ((Queue) ((com.google.android.gms.internal.consent_sdk.e0_2) ((j7) sdk.g).c()).i.get())
                .add(System.currentTimeMillis());
        com.google.android.gms.internal.consent_sdk.q_2 formHolder = (com.google.android.gms.internal.consent_sdk.q_2) ((j7) sdk.e)
                .c();
        com.google.android.gms.internal.consent_sdk.j0_2.a();
        com.google.android.gms.internal.consent_sdk.p_2 successListener = new com.google.android.gms.internal.consent_sdk.p_2(mortgage, dismissListener);
        e6_2 failureListener = new e6_2(2, dismissListener);
        com.google.android.gms.internal.consent_sdk.j0_2.a();
        com.google.android.gms.internal.consent_sdk.r_2 formInfo = (com.google.android.gms.internal.consent_sdk.r_2) formHolder.c.get();
        // Without form info, the failure listener gets an error with code 3 and nothing is built.
        if (formInfo == null) {
            failureListener.b(new r1_2("No available form can be built.", 3).a());
            return;
        }
        com.google.android.gms.internal.consent_sdk.c_2 component = (com.google.android.gms.internal.consent_sdk.c_2) formHolder.a.c();
        com.google.android.gms.internal.consent_sdk.d_2 factory = component.h;
        e6_2 base = (e6_2) factory.b;
        j7 wrappedBase = j7.a(new e6_2(4, base));
        e6_2 formInfoHolder = new e6_2(8, formInfo);
        e6_2 lazyForm = new e6_2(7);
        e6_2 formBase = (e6_2) factory.b;
        j7 extraProvider = (j7) factory.f;
        com.google.android.gms.internal.consent_sdk.g_2 config = (com.google.android.gms.internal.consent_sdk.g_2) factory.i;
        j7 sharedProvider = (j7) factory.c;
        com.google.android.gms.internal.consent_sdk.y_2 formBuilder = new com.google.android.gms.internal.consent_sdk.y_2(formBase, wrappedBase,
                extraProvider, config, lazyForm, sharedProvider);
        com.google.android.gms.internal.consent_sdk.p_2 formPair = new com.google.android.gms.internal.consent_sdk.p_2(wrappedBase, formBuilder);
        j7 auxProvider = (j7) factory.d;
        j7 stateProvider = (j7) factory.g;
        j7 formProvider = j7.a(new i3(formBase, auxProvider, wrappedBase, sharedProvider, formInfoHolder, formPair, stateProvider));
        // lazyForm can be bound only once. A second binding throws.
        if ((j7) lazyForm.i != null) {
            throw new IllegalStateException();
        }
        lazyForm.i = formProvider;
        com.google.android.gms.internal.consent_sdk.m_2 form = (com.google.android.gms.internal.consent_sdk.m_2) lazyForm.c();
        form.n = true;
        form.b(successListener, failureListener);
    }
}
