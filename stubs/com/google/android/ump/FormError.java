// Stand-in for Google's User Messaging Platform (UMP): an error of the consent service.
package com.google.android.ump;

public final class FormError {
}
