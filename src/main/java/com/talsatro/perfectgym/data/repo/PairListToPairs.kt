package com.talsatro.perfectgym.data.repo

// Pairs every id in the list with the shared second value.
internal object PairListToPairs
    : (Pair<List<Long>, String>) -> List<Pair<Long, String>> {
    // Example: ([1, 2], "x") gives [(1, "x"), (2, "x")]; an empty id list gives an empty result.
    override fun invoke(mapToListSingle: Pair<List<Long>, String>): List<Pair<Long, String>> =
            with(mapToListSingle) {
                first.map { it to second }
            }
}
