// Stand-in for Google Pay's wallet constants (com.google.android.gms.wallet, play-services-wallet,
// not served here). Only the constant WidgetActivity uses; the value is this stand-in's own.
package com.google.android.gms.wallet

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
}
