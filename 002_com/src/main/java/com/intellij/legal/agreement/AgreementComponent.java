package com.intellij.legal.agreement;

/** A part of a licence's agreement that the error reports list items for. */
public interface AgreementComponent {
}
