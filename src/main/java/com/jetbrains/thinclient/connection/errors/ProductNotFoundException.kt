package com.jetbrains.thinclient.connection.errors

import com.intellij.platform.split.connection.model.ProductInfo

/** The host runs a product that this client does not know, so it cannot be licensed for the session. */
class ProductNotFoundException(val productInfo: ProductInfo) : Exception("Unknown product: $productInfo")
