/*
 * Lists the currency codes the app accepts, each tied to the card layer's Currency value of the
 * same name, which PaymentSheet passes on through xplat.
 */
package app.checkout

import app.card.Currency

/**
 * Only a public-to-card mapping exists here and there is no reverse lookup, so a Currency outside
 * this list has no CurrencyCode.
 */
public enum class CurrencyCode(
  internal val xplat: Currency,
) {
  AED(xplat = Currency.AED),

  AMD(xplat = Currency.AMD),

  AUD(xplat = Currency.AUD),

  AZN(xplat = Currency.AZN),

  BGN(xplat = Currency.BGN),

  BRL(xplat = Currency.BRL),

  BYN(xplat = Currency.BYN),

  CAD(xplat = Currency.CAD),

  CHF(xplat = Currency.CHF),

  CNY(xplat = Currency.CNY),

  CZK(xplat = Currency.CZK),

  EUR(xplat = Currency.EUR),

  GBP(xplat = Currency.GBP),

  GEL(xplat = Currency.GEL),

  HKD(xplat = Currency.HKD),

  INR(xplat = Currency.INR),

  KGS(xplat = Currency.KGS),

  KZT(xplat = Currency.KZT),

  PLN(xplat = Currency.PLN),

  RON(xplat = Currency.RON),

  RUB(xplat = Currency.RUB),

  SEK(xplat = Currency.SEK),

  TRY(xplat = Currency.TRY),

  UAH(xplat = Currency.UAH),

  USD(xplat = Currency.USD),

  UZS(xplat = Currency.UZS),

  ZAR(xplat = Currency.ZAR),
  ;
}
