package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.data.ChannelState
import org.ice4j.TransportAddress
import org.ice4j.message.Message

/**
 * Handles the response to a ChannelBind request sent with a nonce.
 *
 * This handler is responsible for updating the channel state to ACTIVE
 * and refreshing the channel lifetime upon a successful ChannelBind response.
 *
 * @param turnClient The client instance to access shared state (ChannelInfo).
 * @param channelNumber The 2-byte channel number this response corresponds to.
 * @param peerAddress The peer's transport address bound to this channel.
 */
internal class ChannelBindWithNonceResponseHandler(
  private val turnClient: TurnClient,
  private val channelNumber: Char,
  private val peerAddress: TransportAddress,
) {
  suspend operator fun invoke(message: Message): Message {
    val channelInfo = turnClient.getOrPutChannelInfo(channelNumber, peerAddress)

    channelInfo.state.set(ChannelState.ACTIVE)

    channelInfo.updateChannelLifetimeFromNow()

    return message
  }
}
