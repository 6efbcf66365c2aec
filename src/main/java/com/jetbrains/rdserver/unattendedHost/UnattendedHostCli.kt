package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.io.StringWriter
import java.net.InetAddress

/** An option's value, and what was noticed while finding it when it was not given. */
internal data class OptionWithError(val value: String, val error: String? = null)

/** The options of the starter that runs with no lobby: port, bind address, SSH host, user and port, help, and no project. */
internal fun buildNoLobbyStarterCliOptions(): Options = Options()
  .addOption(Option.builder("p").longOpt("port").hasArg().argName("port").desc("Port of the direct connection").build())
  .addOption(Option.builder("l").longOpt("listenOn").hasArg().argName("address").desc("Address the direct connection binds").build())
  .addOption(Option.builder().longOpt("sshLinkHost").hasArg().argName("host").desc("Host in the SSH join link").build())
  .addOption(Option.builder().longOpt("sshLinkUser").hasArg().argName("user").desc("User in the SSH join link").build())
  .addOption(Option.builder().longOpt("sshLinkPort").hasArg().argName("port").desc("Port in the SSH join link").build())
  .addOption(Option.builder().longOpt("skipProjectOpening").desc("Open no project").build())
  .addOption(Option.builder("h").longOpt("help").desc("Print this help").build())

/** Prints the message and the options' help, and gives the failed result. */
internal fun printHelpAndExitWithError(message: String, options: Options): CliResult {
  val help = StringWriter()
  PrintWriter(help).use { HelpFormatter().printHelp(it, 100, "remote-dev-server [options] [project path]", message, options, 2, 4, null) }
  System.err.println(help)
  return CliResult(1, message)
}

/** Prints the join links, and what was noticed while making them. */
internal fun prettyPrintLinks(tcpLink: String, httpsGatewayLink: String?, urlGatewayLink: String?, errors: List<String>) {
  val lines = buildList {
    add("Join link: $tcpLink")
    httpsGatewayLink?.let { add("Http link: $it") }
    urlGatewayLink?.let { add("Gateway link: $it") }
    errors.forEach { add("Note: $it") }
  }
  val width = lines.maxOf { it.length }
  println("*".repeat(width + 4))
  lines.forEach { println("* ${it.padEnd(width)} *") }
  println("*".repeat(width + 4))
}

/** This machine's host name as the SSH link names it. */
internal fun getSshHostAddress(): String {
  val name = InetAddress.getLocalHost().canonicalHostName
  check(name.isNotBlank()) { "The host name of this machine is unknown" }
  return name
}

/** The name of the user the host runs as. */
internal fun getUserName(): String =
  System.getProperty("user.name")?.takeIf { it.isNotBlank() } ?: throw IllegalStateException("The user name is unknown")
