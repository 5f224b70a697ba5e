// Stand-in for Google Pay's card expiration date (com.google.android.gms.wallet,
// play-services-wallet, not served here).
package com.google.android.gms.wallet

class CreditCardExpirationDate(val month: Int, val year: Int)
