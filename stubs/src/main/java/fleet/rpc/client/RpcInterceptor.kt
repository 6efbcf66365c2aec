// Stand-in for the fleet kernel and RPC framework that the IDE platform ships: a small working version.
package fleet.rpc.client

import fleet.rpc.core.RpcMessage

/** Sees each call that the RPC client sends, and each result it gets. */
interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request
  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {}
}

class RpcCausalityTimeout(message: String, cause: Throwable?) : Exception(message, cause)
