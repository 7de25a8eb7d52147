package unnamed

interface UnaryCallback<P1, R> : kotlin.u6b88u748eu9672u8939u5ad2u5dfcu77e4u72aa<R> {
    fun invoke(p1: P1): R
}
