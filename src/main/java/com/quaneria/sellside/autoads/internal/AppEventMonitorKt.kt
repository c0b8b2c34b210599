package com.quaneria.sellside.autoads.internal
