package menu.model

// 0: required with nothing selected, 1: something selected, 2: otherwise.
fun ModifierGroup.getStatus(): Int {
    return when {
        // A null required counts as not required, so nothing selected gives 2.
        required == true && !hasSelectedModifier() -> 0
        hasSelectedModifier() -> 1
        else -> 2
    }
}
