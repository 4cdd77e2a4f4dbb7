package app.money

/** Asks the bill page of [type] (BillQuery.TYPE_*) to clear its bills. */
class BillTypeEvent(val type: Int)
