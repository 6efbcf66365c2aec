package com.jetbrains.ls.responses;

/** The licence server's answer to a prolongation. */
public class ProlongTicketResponse extends AbstractFloatingResponse {}
