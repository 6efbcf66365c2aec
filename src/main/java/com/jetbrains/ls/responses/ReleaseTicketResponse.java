package com.jetbrains.ls.responses;

/** The licence server's answer to a released ticket. */
public class ReleaseTicketResponse extends AbstractFloatingResponse {}
